/*
 * Drives the main screen's class tab against the local test server. Each test signs in as one seed
 * teacher, opens the tab and waits for its rows. It then taps row buttons, answers confirm dialogs
 * or follow-on screens, and checks toasts, rows and the server's stored classes. The shared
 * controller lets later steps pause and resume the main activity and reread its list. storedClass
 * reads the server's data directly, to prove a change was saved and not only shown.
 */
package com.zallaro.teacher;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.sdk.WebView;
import com.zallaro.teacher.activity.CompleteClassActivity;
import com.zallaro.teacher.activity.MainActivity;
import com.zallaro.teacher.activity.TranFerClassActivity;
import com.zallaro.teacher.activity.WebActivity;
import com.zallaro.teacher.activity.login.CreateClassActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ClassTest extends AppTestCase {

    /**
     * Login token of the signed-in teacher, needed to build the expected class-page URL.
     */
    private String token;
    /**
     * Holds the main activity so tests can cycle it and read its list after other screens finish.
     */
    private ActivityController<MainActivity> controller;

    /**
     * The token is saved before the activity is built. count is how many rows the tab must show
     * before the test goes on.
     */
    private MainActivity openClasses(int count) throws Exception {
        token = signIn("13800000001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get().findViewById(R.id.main_module_class));
        rows(count);
        return controller.get();
    }

    /**
     * Waits for both the adapter count and the attached child views, because row reads children by
     * index.
     */
    private RecyclerView rows(int count) {
        RecyclerView list = controller.get().findViewById(R.id.list_class);
        waitUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    /**
     * Looks up a view inside an attached row by child index, so callers first wait with rows for
     * the expected count.
     */
    private View row(int position, int id) {
        return ((RecyclerView) controller.get().findViewById(R.id.list_class)).getChildAt(position).findViewById(id);
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position, id)).getText().toString();
    }

    /**
     * index counts every class in the server's data, not only the listed ones. The new class, for
     * example, is stored at index 3 while the list shows three rows.
     */
    private JSONObject storedClass(int index) {
        return server.db.getJSONArray("classes").getJSONObject(index);
    }

    /**
     * Checks that the latest dialog asks the expected question before pressing its confirm button,
     * so a wrong dialog fails instead of being confirmed.
     */
    private void confirm(String question) {
        assertEquals(question, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
    }

    @Test
    public void classTabListsTheClassesAndOpensAClasssPage() throws Exception {
        MainActivity activity = openClasses(2);
        assertEquals("三年级一班", rowText(0, R.id.class_name_text));
        assertEquals("正常 · 学生 3 人", rowText(0, R.id.class_state_text));
        assertEquals("已锁定 · 学生 0 人", rowText(1, R.id.class_state_text));

        click(rows(2).getChildAt(0));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("三年级一班", ((TextView) page.findViewById(R.id.activity_tittle)).getText().toString());
        WebView webView = page.findViewById(R.id.webview);
        // The expected URL joins the H5 base, the first class's id, and the phone and token query
        // parameters.
        assertEquals(server.h5BaseUrl() + "tch/class/details/1?phone=android&token=" + token,
                shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
    }

    @Test
    public void lockOrUnlockIsAskedByTheClassesStatus() throws Exception {
        // The first class starts unlocked, so its button asks to lock, and the saved status turns
        // false.
        openClasses(2);
        click(row(0, R.id.clock_text));
        confirm("是否锁定班级？");
        waitUntil(() -> "已锁定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(storedClass(0).getBooleanValue("status"));

        // Waits for the list again before the second, already locked, row is tapped to unlock.
        rows(2);
        click(row(1, R.id.clock_text));
        confirm("是否解锁班级？");
        waitUntil(() -> "已解锁".equals(ShadowToast.getTextOfLatestToast()));
        // The unlock is checked through the reloaded row, whose state text then starts with the
        // normal state.
        waitUntil(() -> rows(2).getChildCount() == 2 && rowText(1, R.id.class_state_text).startsWith("正常"));
    }

    @Test
    public void deleteRemovesAnEmptyClassAndShowsTheRefusalForOneWithStudents() throws Exception {
        // The second class has no students, so deleting it succeeds and one row is left.
        openClasses(2);
        click(row(1, R.id.delete_text));
        confirm("是否删除班级 三年级二班");
        rows(1);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());

        // The first class still has students, so the server refuses and the stored count stays at
        // two.
        click(row(0, R.id.delete_text));
        confirm("是否删除班级 三年级一班");
        waitUntil(() -> "班级内还有学生，无法删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.db.getJSONArray("classes").size());
    }

    @Test
    public void classesAreCreatedForTheLevelAndEditedWithTheGradePicker() throws Exception {
        MainActivity activity = openClasses(2);
        // The create screen receives the teacher's school level as an extra.
        click(activity.findViewById(R.id.add_class));
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals("小学", create.getStringExtra("level"));
        CreateClassActivity creating = Robolectric.buildActivity(CreateClassActivity.class, create).setup().get();
        click(creating.findViewById(R.id.select_grade));
        pick(R.id.select_grade_list, "四年级");
        click(creating.findViewById(R.id.text_save));
        assertEquals("请输入班级名称！", ShadowToast.getTextOfLatestToast());
        type(creating, R.id.edit_class_name, "三班");
        click(creating.findViewById(R.id.text_save));
        waitUntil(creating::isFinishing);
        // The picked grade gives the new class its grade name and grade number 4.
        assertEquals("四年级三班 4", storedClass(3).getString("grade_name") + storedClass(3).getString("class_name") + " " + storedClass(3).get("grade_number"));

        // After pausing and resuming, the list is expected to show three rows, the new class
        // included.
        controller.pause().resume();
        rows(3);
        // Editing opens the same form with the row's grade already chosen; only the name changes.
        click(row(0, R.id.edit_text));
        CreateClassActivity editing = Robolectric.buildActivity(CreateClassActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("三年级", ((TextView) editing.findViewById(R.id.select_grade)).getText().toString());
        type(editing, R.id.edit_class_name, "实验班");
        click(editing.findViewById(R.id.text_save));
        waitUntil(editing::isFinishing);
        controller.pause().resume();
        waitUntil(() -> rows(3).getChildCount() == 3 && rowText(0, R.id.class_name_text).equals("三年级实验班"));
    }

    @Test
    public void transferFindsTheReceivingTeacherByPhoneAndHandsTheClassOver() throws Exception {
        MainActivity activity = openClasses(2);
        click(row(0, R.id.tranfer_text));
        TranFerClassActivity transfer = Robolectric.buildActivity(TranFerClassActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // A phone number with no teacher on the server ends in a not-found toast.
        type(transfer, R.id.edit_teacher_phone, "13899999999");
        click(transfer.findViewById(R.id.text_search));
        waitUntil(() -> "未找到该老师".equals(ShadowToast.getTextOfLatestToast()));

        type(transfer, R.id.edit_teacher_phone, "13800000002");
        click(transfer.findViewById(R.id.text_search));
        // A known number shows the receiving teacher's name and school, and confirming hands the
        // class over.
        waitUntil(() -> "接收老师：李老师（西湖小学）".equals(((TextView) transfer.findViewById(R.id.text_teacher)).getText().toString()));
        click(transfer.findViewById(R.id.text_sure));
        waitUntil(transfer::isFinishing);
        // The stored class now belongs to teacher 2, so the reloaded list keeps one row.
        assertEquals(2, storedClass(0).getIntValue("teacher_id"));
        controller.pause().resume();
        rows(1);
    }

    @Test
    public void completeMarksTheClassCompleted() throws Exception {
        MainActivity activity = openClasses(2);
        click(row(0, R.id.complete_text));
        CompleteClassActivity complete = Robolectric.buildActivity(CompleteClassActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("三年级一班：未结课", ((TextView) complete.findViewById(R.id.text_class)).getText().toString());
        click(complete.findViewById(R.id.text_sure));
        waitUntil(complete::isFinishing);
        // Completing stores graduation_status 1 and shows the completed toast.
        assertEquals(1, storedClass(0).getIntValue("graduation_status"));
        assertEquals("班级已结课", ShadowToast.getTextOfLatestToast());
    }
}
