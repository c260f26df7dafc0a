/*
 * Exercises the student score table against the test server. It covers header and row cells,
 * opening a student's answers, sending chosen students back to redo the homework, copying the
 * unfinished list, the category-8 layout, and sideways scrolling shared by header and rows. open
 * signs in and starts StudentScoreActivity with homeworkId, cat and a class line to copy. It then
 * waits until both the adapter and the laid-out rows reach the expected student count. row and
 * cells read views by position, so the tests rely on every row being laid out at once.
 */
package com.zallaro.teacher;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.havscrollview.CustomHorizontalScrollView;
import com.tencent.smtt.sdk.WebView;
import com.zallaro.teacher.activity.StudentScoreActivity;
import com.zallaro.teacher.activity.web.H5Activity;
import com.zallaro.teacher.dialog.AttentionDialog;
import com.zallaro.teacher.dialog.ManageDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScoreTest extends AppTestCase {

    private String token;

    private StudentScoreActivity open(int homeworkId, int cat, int students) throws Exception {
        token = signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentScoreActivity.class)
                .putExtra("homeworkId", homeworkId).putExtra("cat", cat).putExtra("copytext", "三年级一班 未完成");
        StudentScoreActivity activity = Robolectric.buildActivity(StudentScoreActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.list_layout);
        // Both counts are checked because the adapter can hold the data before the RecyclerView
        // has laid out that many children, and row reads laid-out children.
        waitUntil(() -> rows.getAdapter().getItemCount() == students && rows.getChildCount() == students);
        return activity;
    }

    private static View row(StudentScoreActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.list_layout)).getChildAt(position);
    }

    /**
     * The texts of a row of cells, or of the header.
     */
    private static String cells(ViewGroup list) {
        // Joins each cell's text with a trailing bar, so cells a, b, c give "a|b|c|".
        waitUntil(() -> list.getChildCount() > 0);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_right_scroll)).getText()).append("|");
        }
        return texts.toString();
    }

    @Test
    public void tableShowsEachStudentsScoresUnderTheColumnsAndACellOpensTheAnswers() throws Exception {
        StudentScoreActivity activity = open(1, 2, 3);
        // For cat 2 the header has one column per question, showing its label and, on a second
        // line, its score rate, followed by the time columns.
        assertEquals("学号|得分|得分率|状态\n得分率|第1题\n70%|第2题\n60%|开始时间|结束时间|做题时间|",
                cells(activity.findViewById(R.id.rv_tittle_recycler)));
        assertEquals("张三", ((TextView) row(activity, 0).findViewById(R.id.tv_left_username)).getText().toString());
        ViewGroup cells = row(activity, 0).findViewById(R.id.rv_item_right);
        // Row 0 is a finished student: number, score, rate and status, then a score per question
        // and the times. Row 2 has not started, so every cell after its status is a dash.
        assertEquals("01|80|80%|已完成|50|30|2026-12-15 09:00|2026-12-15 09:12|12分钟|", cells(cells));
        assertEquals("03|0|0%|未开始|-|-|-|-|-|", cells(row(activity, 2).findViewById(R.id.rv_item_right)));

        // Clicking a cell outside selection mode opens the H5 answers page for that row's record,
        // 1001, under the fixed title.
        click(cells.getChildAt(1));
        Intent answers = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), answers.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/h5/tch/homework/answer/1001", answers.getStringExtra("url"));
        assertEquals("查看成绩", answers.getStringExtra("tittle"));
    }

    @Test
    public void chosenStudentsAreSentBackToRedoAfterConfirming() throws Exception {
        StudentScoreActivity activity = open(1, 2, 3);
        // return_back switches the table into selection mode and row 0 is then selected. sure_view
        // asks for confirmation in a ManageDialog.
        click(activity.findViewById(R.id.return_back));
        click(row(activity, 0));
        click(activity.findViewById(R.id.sure_view));
        ManageDialog dialog = (ManageDialog) ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.dialog_tittle)).getText().toString());
        click(dialog.findViewById(R.id.dialog_sure));

        // After the confirmation, that student's status cell (index 3) reloads as not started. The
        // button shows its normal label again, and the selection marks are hidden.
        waitUntil(() -> "未开始".equals(((TextView) ((ViewGroup) row(activity, 0).findViewById(R.id.rv_item_right))
                .getChildAt(3).findViewById(R.id.tv_right_scroll)).getText().toString()));
        assertEquals("退回重做", ((TextView) activity.findViewById(R.id.return_back)).getText().toString());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.select_image).getVisibility());
    }

    @Test
    public void selectionRefusesNotStartedStudentsAndSelectAllFollowsTheSelectableCount() throws Exception {
        StudentScoreActivity activity = open(1, 2, 3);
        click(activity.findViewById(R.id.return_back));
        // Confirming with nothing selected only shows a toast.
        click(activity.findViewById(R.id.sure_view));
        assertEquals("请选择要退回重做的学生", ShadowToast.getTextOfLatestToast());

        // Row 2 has not started and cannot be selected. A click on a cell of row 0 in selection
        // mode selects the row instead of opening the answers page, so no activity is started.
        click(((ViewGroup) row(activity, 2).findViewById(R.id.rv_item_right)).getChildAt(1));
        assertEquals("学生未开始做作业，无法退回！", ShadowToast.getTextOfLatestToast());
        click(((ViewGroup) row(activity, 0).findViewById(R.id.rv_item_right)).getChildAt(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The select-all state is read from the view tag. With one of the two started rows chosen
        // it stays unticked, and choosing row 1 ticks it, so only started students count.
        assertEquals(R.drawable.icon_unagree, activity.findViewById(R.id.select_all).getTag());
        click(row(activity, 1));
        assertEquals(R.drawable.icon_agree, activity.findViewById(R.id.select_all).getTag());

        // The first click on select-all unticks it and the second ticks it again, and the choice
        // is then confirmed.
        click(activity.findViewById(R.id.select_all_layout));
        assertEquals(R.drawable.icon_unagree, activity.findViewById(R.id.select_all).getTag());
        click(activity.findViewById(R.id.select_all_layout));
        click(activity.findViewById(R.id.sure_view));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        // The server's work list for the first homework must end up holding students 1, 2 and 3.
        waitUntil(() -> "[{\"student_id\":1},{\"student_id\":2},{\"student_id\":3}]".equals(
                server.db.getJSONArray("homework").getJSONObject(0).getJSONArray("work").toJSONString()));
    }

    @Test
    public void unfinishedListIsCopiedAndShown() throws Exception {
        StudentScoreActivity activity = open(1, 2, 3);
        click(activity.findViewById(R.id.copy_un_complete_text));
        // The copied text is a fixed heading, then the copytext extra with the unfinished count of
        // 2, then each unfinished name followed by a comma. The same text appears in an
        // AttentionDialog.
        String copied = "优题英语作业完成情况\r\n三年级一班 未完成2 人\r\n未完成名单: 李四,王五,";
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(copied, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        AttentionDialog dialog = (AttentionDialog) ShadowDialog.getLatestDialog();
        assertEquals(copied, ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
    }

    @Test
    public void categoryEightReadsItsOwnListColumnsAndAnalysisPage() throws Exception {
        // Category 8 has no score or per-question columns. Its second tab loads the analysis page
        // with phone=android and the token, and hides the list.
        StudentScoreActivity activity = open(2, 8, 3);
        assertEquals("学号|得分率|状态|开始时间|结束时间|做题时间|", cells(activity.findViewById(R.id.rv_tittle_recycler)));
        assertEquals("01|100%|已完成|2026-12-16 19:00|2026-12-16 19:20|20分钟|", cells(row(activity, 0).findViewById(R.id.rv_item_right)));

        ((TabLayout) activity.findViewById(R.id.tab_layout_view)).getTabAt(1).select();
        WebView webView = activity.findViewById(R.id.web_view_score);
        assertEquals(server.h5BaseUrl() + "tch/homework/otherDetails/2?phone=android&token=" + token,
                shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.list_layout).getVisibility());
    }

    @Test
    public void headerAndRowsScrollSidewaysTogether() throws Exception {
        StudentScoreActivity activity = open(1, 2, 3);
        CustomHorizontalScrollView header = activity.findViewById(R.id.hor_tittle_scrollview);
        // Scrolling the header moves every row to the same x.
        header.scrollTo(60, 0);
        for (int i = 0; i < 3; i++) {
            assertEquals(60, row(activity, i).findViewById(R.id.hor_item_scrollview).getScrollX());
        }
        // Scrolling one row moves the header and the other rows, so offsets propagate both ways.
        row(activity, 1).findViewById(R.id.hor_item_scrollview).scrollTo(90, 0);
        assertEquals(90, header.getScrollX());
        assertEquals(90, row(activity, 0).findViewById(R.id.hor_item_scrollview).getScrollX());
        assertTrue(row(activity, 2).findViewById(R.id.hor_item_scrollview).getScrollX() == 90);
    }
}
