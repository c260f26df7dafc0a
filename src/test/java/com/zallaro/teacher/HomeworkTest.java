/*
 * Checks the homework list screens against the local test server, signed in as one seed teacher
 * before every test. The see-work tab and the single-homework screen in three modes are read
 * through assertRows. It flattens the visible rows into one string and waits until that string
 * matches. Edit, delete and detail flows start from a row's buttons, and their results are fed
 * back with receiveResult. Some tests read or change the server's stored homework, to prove what
 * was saved or to make a reload visible.
 */
package com.zallaro.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallaro.teacher.activity.ChangeHomeworkActivity;
import com.zallaro.teacher.activity.MainActivity;
import com.zallaro.teacher.activity.SingleHomeworkActivity;
import com.zallaro.teacher.activity.StudentScoreActivity;
import com.zallaro.teacher.bean.homework_and_exam.HEData;
import com.zallaro.teacher.dialog.ManageDialog;
import com.zallaro.teacher.util.SharedPrefenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeworkTest extends AppTestCase {

    @Before
    public void signInFirst() throws Exception {
        signIn("13800000001");
    }

    /**
     * Builds the homework passed in the screen's bundle, matching the server's first homework, id
     * 1. Rows show the short times, and the detailed ones fill the edit form.
     */
    private static HEData homework1() {
        HEData data = new HEData();
        data.setHomework_id(1);
        data.setHomework_name("Unit 1 听说练习");
        data.setClass_name("三年级一班");
        data.setCat(2);
        data.setStart_time("12-15 08:00");
        data.setEnd_time("12-20 20:00");
        data.setDetailed_start_time("2026-12-15 08:00");
        data.setDetailed_end_time("2026-12-20 20:00");
        return data;
    }

    /**
     * In the tests, mode 0 shows one homework, 1 a package, and 2 all homework with the filter
     * header. The bundle goes under bundleData with the keys mode and data.
     */
    private static SingleHomeworkActivity openSingle(int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putSerializable("data", homework1());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleHomeworkActivity.class).putExtra("bundleData", bundle);
        return Robolectric.buildActivity(SingleHomeworkActivity.class, intent).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.list_homework);
    }

    /**
     * Waits until the list's rows read as expected: name, times; for each row.
     */
    private static void assertRows(Activity activity, String expected) {
        RecyclerView list = list(activity);
        waitUntil(() -> expected.equals(rows(list)));
    }

    /**
     * Each row becomes "name start~end;". A child without a homework_name view is taken as the
     * empty view and adds only its own text, so an empty list reads "暂无作业;".
     */
    private static String rows(RecyclerView list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.homework_name);
            texts.append(name == null ? ((TextView) row).getText() : name.getText() + " " + text(row, R.id.start_time) + "~" + text(row, R.id.end_time)).append(";");
        }
        return texts.toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void seeWorkTabListsHomeworkThatTheHeaderFiltersDownToTheEmptyView() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.main_module_see_work));
        assertRows(activity, "Unit 1 听说练习 12-15 08:00~12-20 20:00;Unit 1 阅读 12-16 08:00~12-22 20:00;");

        // The mode dialog's listening choice leaves only the listening homework, and the mode mark
        // stays unselected.
        click(activity.findViewById(R.id.header_mode));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.listenTextView));
        assertRows(activity, "Unit 1 听说练习 12-15 08:00~12-20 20:00;");
        assertFalse(activity.findViewById(R.id.header_mode_mark).isSelected());

        // Under that listening filter the exam tab has no rows. Switching the mode to all brings
        // the exam back, and picking the second class empties the list again.
        click(activity.findViewById(R.id.header_tab_exam));
        assertRows(activity, "暂无作业;");
        click(activity.findViewById(R.id.header_mode));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.allTextView));
        assertRows(activity, "期中考试 12-18 08:00~12-18 10:00;");
        click(activity.findViewById(R.id.header_class));
        pick(R.id.select_grade_list, "三年级二班");
        assertRows(activity, "暂无作业;");
    }

    @Test
    public void singleHomeworkScreenShowsOneHomeworkAPackageOrEverythingWithTheHeader() {
        // Mode 0 hides the header and lists only the passed homework.
        SingleHomeworkActivity single = openSingle(0);
        assertEquals("查看作业", text(single.findViewById(android.R.id.content), R.id.activity_tittle));
        assertEquals(View.GONE, single.findViewById(R.id.home_header_view).getVisibility());
        assertRows(single, "Unit 1 听说练习 12-15 08:00~12-20 20:00;");

        SingleHomeworkActivity pack = openSingle(1);
        assertEquals("查看作业包", text(pack.findViewById(android.R.id.content), R.id.activity_tittle));
        assertRows(pack, "Unit 1 听说练习 12-15 08:00~12-20 20:00;");

        // Mode 2 shows the header and every homework of the teacher.
        SingleHomeworkActivity total = openSingle(2);
        assertEquals("全部作业", text(total.findViewById(android.R.id.content), R.id.activity_tittle));
        assertEquals(View.VISIBLE, total.findViewById(R.id.home_header_view).getVisibility());
        assertRows(total, "Unit 1 听说练习 12-15 08:00~12-20 20:00;Unit 1 阅读 12-16 08:00~12-22 20:00;");
    }

    @Test
    public void totalViewWhoseClassListIsRefusedClosesTheLoadingDialogAndSaysWhy() {
        // An authorization the server refuses must end in the login toast and a closed loading
        // dialog, not one left showing.
        SharedPrefenceUtils.setAuthorization(RuntimeEnvironment.getApplication(), "expired");
        openSingle(2);
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Waits for the first row, opens its change screen and checks that the end field holds the
     * detailed end time. It then replaces that time and saves; the caller checks the outcome.
     */
    private ChangeHomeworkActivity openChange(SingleHomeworkActivity single, String end) {
        waitUntil(() -> list(single).getChildCount() > 0);
        click(list(single).getChildAt(0).findViewById(R.id.change_homework));
        Intent intent = shadowOf(single).getNextStartedActivity();
        ChangeHomeworkActivity change = Robolectric.buildActivity(ChangeHomeworkActivity.class, intent).setup().get();
        assertEquals("2026-12-20 20:00", text(change.findViewById(android.R.id.content), R.id.edit_end_time));
        type(change, R.id.edit_end_time, end);
        click(change.findViewById(R.id.text_save));
        return change;
    }

    @Test
    public void changedTimesComeBackIntoTheRow() {
        SingleHomeworkActivity single = openSingle(0);
        ChangeHomeworkActivity change = openChange(single, "2026-12-25 18:30");
        waitUntil(change::isFinishing);
        // The change screen's RESULT_OK and result intent are handed back to the list screen
        // through receiveResult.
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());

        shadowOf(single).receiveResult(change.getIntent(), Activity.RESULT_OK, shadowOf(change).getResultIntent());
        // The row shows the new end without its year, while the server stores the full value.
        assertEquals("12-25 18:30", text(list(single).getChildAt(0), R.id.end_time));
        assertEquals("2026-12-25 18:30", server.db.getJSONArray("homework").getJSONObject(0).getString("end_time"));
    }

    @Test
    public void endBeforeStartIsRefusedWithTheServersErrors() {
        // An end before the start is refused with the server's message, and the change screen
        // stays open.
        ChangeHomeworkActivity change = openChange(openSingle(0), "2026-12-01 08:00");
        waitUntil(() -> "结束时间不能早于开始时间".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
    }

    @Test
    public void deleteAfterConfirmReloadsTheList() {
        SingleHomeworkActivity total = openSingle(2);
        assertRows(total, "Unit 1 听说练习 12-15 08:00~12-20 20:00;Unit 1 阅读 12-16 08:00~12-22 20:00;");
        // The confirm dialog names the second row's homework, and after confirming the list
        // reloads with only the first.
        click(list(total).getChildAt(1).findViewById(R.id.delete_homework));
        ManageDialog dialog = (ManageDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否删除作业 Unit 1 阅读", text(dialog.findViewById(android.R.id.content), R.id.dialog_message));
        click(dialog.findViewById(R.id.dialog_sure));
        assertRows(total, "Unit 1 听说练习 12-15 08:00~12-20 20:00;");
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returnFromTheDetailRefreshesTheHomeworkThatWasOpened() {
        SingleHomeworkActivity single = openSingle(0);
        waitUntil(() -> list(single).getChildCount() > 0);
        click(list(single).getChildAt(0).findViewById(R.id.see_detail));
        Intent detail = shadowOf(single).getNextStartedActivity();
        assertEquals(StudentScoreActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("homeworkId", 0));

        // Renaming on the server before the result comes back makes the refresh visible: the row
        // can only show the new name after reloading that homework.
        server.db.getJSONArray("homework").getJSONObject(0).put("homework_name", "Unit 1 听说复习");
        shadowOf(single).receiveResult(detail, Activity.RESULT_OK, null);
        waitUntil(() -> text(list(single).getChildAt(0), R.id.homework_name).equals("Unit 1 听说复习"));
        // The finish count starts with finished over total students, 1 of 3 here.
        assertTrue(text(list(single).getChildAt(0), R.id.finish_count).startsWith("完成 1/3"));
    }
}
