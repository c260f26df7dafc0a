/*
 * Checks smaller pieces of the app on their own, mostly hosted in a bare Activity. These are the
 * hua_dong table adapters for rows and headers, WrongTopicDialog, and the error-handler classes
 * that pass failures to their owners, which show them as toasts. The table tests build
 * RecyclerViews by hand and wait for them to lay out children before reading any view.
 */
package com.zallaro.teacher;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.teacher.activity.LookSimulationAnswerActivity;
import com.zallaro.teacher.activity.LookSimulationAnswerActivityErrorHandler;
import com.zallaro.teacher.activity.MainActivity;
import com.zallaro.teacher.dialog.DownLoadAudioDialog;
import com.zallaro.teacher.dialog.WrongTopicDialog;
import com.zallaro.teacher.dialog.DownLoadAudioDialogErrorHandler;
import com.zallaro.teacher.hua_dong.ContentAdapter;
import com.zallaro.teacher.hua_dong.ContentBean;
import com.zallaro.teacher.hua_dong.TopTabAdapter;
import com.zallaro.teacher.util.SharedPrefenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PiecesTest extends AppTestCase {

    @Test
    public void huaDongRowsScrollTogetherAndTheLookActionReportsTheRowsIds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each bean carries a status, the cell texts, and then the numbers the look callback
        // reports. For the second bean, 2, 1002, 1, 7 and 2 come out as cat, scoreId, homeworkId,
        // paperId and studentId, after row position 1.
        List<ContentBean> beans = Arrays.asList(
                new ContentBean("已完成", Arrays.asList("01", "90", "90%", "-", "-", "-"), 2, 1001L, 1, 7, 1),
                new ContentBean("未开始", Arrays.asList("02", "0", "0%", "-", "-", "-"), 2, 1002L, 1, 7, 2));
        ContentAdapter adapter = new ContentAdapter(activity, beans);
        // One width of 120 for each of the six cell texts.
        float[] widths = new float[6];
        Arrays.fill(widths, 120);
        adapter.setMaxWidth(widths);
        List<Integer> headerOffsets = new ArrayList<>();
        // Each row scroll reports its x offset to this listener.
        adapter.setOnContentScrollListener(headerOffsets::add);
        List<String> looks = new ArrayList<>();
        adapter.setLookCallBack((position, cat, scoreId, homeworkId, paperId, studentId) ->
                looks.add(position + ":" + cat + ":" + scoreId + ":" + homeworkId + ":" + paperId + ":" + studentId));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Waits until both rows are laid out, so getChildAt(0) and getChildAt(1) exist.
        waitUntil(() -> list.getChildCount() == 2);

        assertEquals("未开始", ((TextView) list.getChildAt(1).findViewById(R.id.statusTextView)).getText().toString());
        // Scrolling the first row's horizontal view moves the second row to the same offset. It
        // also reports 150 to the listener.
        list.getChildAt(0).findViewById(R.id.hor_item_scrollview).scrollTo(150, 0);
        assertEquals(150, list.getChildAt(1).findViewById(R.id.hor_item_scrollview).getScrollX());
        assertEquals(Integer.valueOf(150), headerOffsets.get(0));
        // Clicking look on row 1 reports "1:2:1002:1:7:2": the position, then that bean's numbers.
        click(list.getChildAt(1).findViewById(R.id.lookTextView));
        assertEquals(Arrays.asList("1:2:1002:1:7:2"), looks);
    }

    @Test
    public void huaDongHeadsAndCellsLaidOutBeforeTheirWidthsAreSetKeepTheLayoutsWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Eight cells are used, so the row's last cell sits at index 7. Neither adapter receives
        // setMaxWidth here.
        List<String> cells = Arrays.asList("01", "90", "90%", "-", "-", "-", "-", "-");
        RecyclerView heads = new RecyclerView(activity);
        heads.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        heads.setAdapter(new TopTabAdapter(activity, cells));
        RecyclerView rows = new RecyclerView(activity);
        rows.setLayoutManager(new LinearLayoutManager(activity));
        rows.setAdapter(new ContentAdapter(activity, Collections.singletonList(new ContentBean("已完成", cells, 2, 1001L, 1, 7, 1))));
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        // The header row gets full width and a fixed height of 100 pixels.
        screen.addView(heads, ViewGroup.LayoutParams.MATCH_PARENT, 100);
        screen.addView(rows);
        activity.setContentView(screen);
        waitUntil(() -> heads.getChildCount() > 0 && rows.getChildCount() > 0);
        RecyclerView rowCells = rows.getChildAt(0).findViewById(R.id.rv_item_right);

        // 80 dp converted to pixels by the display density: 80 at density 1.0, 120 at density 1.5.
        int width = Math.round(80 * activity.getResources().getDisplayMetrics().density);
        assertEquals(width, heads.getChildAt(0).findViewById(R.id.tv_right_scroll).getWidth());
        assertEquals(width, rowCells.getChildAt(7).findViewById(R.id.tv_right_scroll).getWidth());
    }

    @Test
    public void wrongTopicDialogMarksTheChoiceAndReportsItsType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WrongTopicDialog dialog = new WrongTopicDialog(activity);
        dialog.show();
        TextView listen = dialog.findViewById(R.id.listenTextView);
        TextView all = dialog.findViewById(R.id.allTextView);
        click(listen);
        // Before setData and a callback are set, a click leaves the option unselected.
        assertFalse(listen.isSelected());

        List<String> types = new ArrayList<>();
        dialog.setWrongTopicDialogCallBack(new WrongTopicDialog.WrongTopicDialogCallBack() {
            @Override
            public void dismiss() {
                types.add("dismissed");
            }

            @Override
            public void clickContent(String type) {
                types.add(type);
            }
        });
        // After setData, clicking listen selects it and clears the all option.
        dialog.setData("全部");
        click(listen);
        assertTrue(listen.isSelected());
        assertFalse(all.isSelected());
        dialog.dismiss();
        // The callbacks arrive in order: first the clicked option's type text, then the dismiss
        // notice.
        assertEquals(Arrays.asList("听说", "dismissed"), types);
    }

    @Test
    public void mineRequestErrorGoesThroughTheGivenHandlerClassToTheFragment() {
        // With an expired token, the mine tab's request fails. Per the test name, the error
        // reaches the fragment through the handler class, and the fragment shows the sign-in
        // toast.
        SharedPrefenceUtils.setAuthorization(RuntimeEnvironment.getApplication(), "expired");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.main_module_mine));
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ownersThatOnlyHandlersNameBindTheirViewsAndReportTheErrors() throws Exception {
        LookSimulationAnswerActivity activity = Robolectric.buildActivity(LookSimulationAnswerActivity.class).setup().get();
        // Each handler wraps its owner, and accept shows the exception message as a toast. The
        // dialog handler is checked with a dialog that is never shown.
        new LookSimulationAnswerActivityErrorHandler(activity).accept(new IOException("加载失败"));
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        new DownLoadAudioDialogErrorHandler(new DownLoadAudioDialog(activity)).accept(new IOException("下载失败"));
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());

        // The back layout still finishes the activity, which shows its views were bound.
        click(activity.findViewById(R.id.mBackLayout));
        assertTrue(activity.isFinishing());
    }
}
