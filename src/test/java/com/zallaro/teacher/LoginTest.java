/*
 * Drives the sign-in and registration screens under Robolectric against the shared server from
 * AppTestCase. Each test checks where an outcome leads: the main screen, the audit screen, a
 * toast, or no request at all. Most tests go through logIn, which builds a fresh LoginActivity,
 * fills both fields, optionally ticks the agreement and presses login. Registration tests go
 * through registerUpToTheCode, which keeps its controller in a field so the @After hook can
 * destroy it. Assertions read the next started Intent from each activity's shadow and the static
 * authorization fields on BaseActivity and BaseFragment.
 */
package com.zallaro.teacher;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.zallaro.teacher.activity.MainActivity;
import com.zallaro.teacher.activity.login.LoginActivity;
import com.zallaro.teacher.activity.login.RegisterActivity;
import com.zallaro.teacher.activity.login.RegisterAuditActivity;
import com.zallaro.teacher.activity.login.RegisterValidationActivity;
import com.zallaro.teacher.activity.web.XieYiActivity;
import com.zallaro.teacher.base.BaseActivity;
import com.zallaro.teacher.base.BaseFragment;
import com.zallaro.teacher.h5_jiao_hu.JsBridge;
import com.zallaro.teacher.util.SetAndGetValue;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    /**
     * Builds and sets up a new LoginActivity on every call, so two calls in one test give two
     * independent screens. The agreement view is clicked only when agree is true; with agree false
     * it stays as the screen starts. The returned activity may not have finished yet, so callers
     * wait on isFinishing or on a toast.
     */
    private LoginActivity logIn(String phone, String passwd, boolean agree) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.edit_login_phone, phone);
        type(activity, R.id.edit_login_pwd, passwd);
        if (agree) {
            click(activity.findViewById(R.id.agreement_view));
        }
        click(activity.findViewById(R.id.text_login));
        return activity;
    }

    @Test
    public void approvedTeacherLogsInToTheMainScreenAndLaterRequestsCarryTheToken() {
        LoginActivity activity = logIn("13800000001", "123456", true);
        // The click does not await the login answer, so the test waits for the screen to finish
        // before reading where it went.
        waitUntil(activity::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Both static copies must hold the same non-null token, which is what the test name means
        // by later requests carrying it.
        assertNotNull(BaseActivity.authorization);
        assertEquals(BaseActivity.authorization, BaseFragment.authorization);
        // A successful login with the agreement ticked stores the consent as "yes", and the
        // account's school level is stored as well.
        assertEquals("yes", new SetAndGetValue(activity).getAgreementPrivacy());
        assertEquals("小学", new SetAndGetValue(activity).getLevel());
    }

    @Test
    public void examineStatusOtherThanTwoOpensTheAuditScreenThatSaysWhy() {
        // Per the test name, these two phone numbers are accounts whose examine status is not two.
        // Each audit screen is built from the very Intent the login screen fired, so it reads the
        // same extras.
        LoginActivity waiting = logIn("13800000003", "123456", true);
        waitUntil(waiting::isFinishing);
        Intent audit = shadowOf(waiting).getNextStartedActivity();
        assertEquals(RegisterAuditActivity.class.getName(), audit.getComponent().getClassName());
        // The audit text depends on the status, so each case looks for a different phrase in
        // audit_text.
        assertTrue(text(Robolectric.buildActivity(RegisterAuditActivity.class, audit).setup().get(), R.id.audit_text).contains("审核中"));

        LoginActivity refused = logIn("13800000004", "123456", true);
        waitUntil(refused::isFinishing);
        RegisterAuditActivity screen = Robolectric.buildActivity(RegisterAuditActivity.class, shadowOf(refused).getNextStartedActivity()).setup().get();
        assertTrue(text(screen, R.id.audit_text).contains("未通过"));
        // The back-to-login button is expected to start LoginActivity.
        click(screen.findViewById(R.id.text_back_login));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorsAndStays() {
        LoginActivity activity = logIn("13800000001", "wrong", true);
        // The server's own message must appear as a toast. The screen then stays open and no token
        // is stored.
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(BaseActivity.authorization);
    }

    @Test
    public void emptyFieldsOrNoAgreementSendNoRequest() {
        // An empty password is refused before any request, and a toast asks for both fields.
        logIn("13800000001", "", true);
        assertEquals("请输入手机号和密码！", ShadowToast.getTextOfLatestToast());
        // With both fields filled but the agreement left unticked, the login is refused too. The
        // test takes the absence of any dialog in either case as its sign that no request went
        // out.
        LoginActivity activity = logIn("13800000001", "123456", false);
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreementLinkOpensItsPageTitledInTheAppsWebViewAndBackCloses() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView agreement = activity.findViewById(R.id.agreement_txt);
        Spanned text = (Spanned) agreement.getText();
        // Index 1 picks the second clickable span in the login agreement text, the one that opens
        // the privacy page. Calling onClick directly replaces a tap on that part of the text.
        text.getSpans(0, text.length(), ClickableSpan.class)[1].onClick(agreement);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        XieYiActivity page = Robolectric.buildActivity(XieYiActivity.class, intent).setup().get();
        assertEquals("优题英语教师端隐私权政策", text(page, R.id.activity_tittle));
        // The WebView wrapper exposes the Android WebView through getView, and that view's shadow
        // records the last URL loaded.
        WebView webView = page.findViewById(R.id.webview);
        assertEquals(server.h5BaseUrl() + "ytyy_teacher_privacy/agreement",
                shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
        // Pressing back is expected to finish the page.
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // The register screen is reached through the full form first. There, span 0 is the link
        // under test, and only the url extra of the started Intent is checked, without building
        // the page.
        RegisterActivity registerScreen = registerUpToTheCode("西湖小学", "13900000009");
        TextView registerAgreement = registerScreen.findViewById(R.id.agreement_txt);
        Spanned registerText = (Spanned) registerAgreement.getText();
        registerText.getSpans(0, registerText.length(), ClickableSpan.class)[0].onClick(registerAgreement);
        assertEquals(server.h5BaseUrl() + "registe/agreement",
                shadowOf(registerScreen).getNextStartedActivity().getStringExtra("url"));
    }

    /**
     * Closed after each test, so that it leaves the event bus for the next test's screen.
     */
    private ActivityController<RegisterActivity> register;

    @After
    public void closeRegister() {
        // This is null when the test never reached registerUpToTheCode.
        if (register != null) {
            register.destroy();
        }
    }

    /**
     * Fills the register form up to the point of asking for a code. It picks the primary-school
     * type, walks the school picker level by level down to the named school, enters a name and
     * password, moves to the phone step (layout_register must then be visible) and ticks the
     * agreement. The school name is asserted in select_school, so a school the server does not
     * list fails here rather than later. It overwrites the register field, so each test calls it
     * once.
     */
    private RegisterActivity registerUpToTheCode(String school, String phone) {
        register = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity activity = register.get();
        click(activity.findViewById(R.id.mSmallSchoolRadioButton));
        click(activity.findViewById(R.id.select_school));
        // The same list id serves every level of the picker: province, city, district, then
        // school.
        pick(R.id.select_city_list, "浙江省");
        pick(R.id.select_city_list, "杭州市");
        pick(R.id.select_city_list, "西湖区");
        pick(R.id.select_city_list, school);
        assertEquals(school, text(activity, R.id.select_school));
        type(activity, R.id.register_username, "周老师");
        type(activity, R.id.register_user_pwd, "abc123");
        click(activity.findViewById(R.id.text_login_login));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_register).getVisibility());
        type(activity, R.id.edit_register_phone, phone);
        click(activity.findViewById(R.id.agreement_view));
        return activity;
    }

    @Test
    public void registerWithTheCodeFromTheCaptchaLandsOnTheMainScreen() {
        RegisterActivity activity = registerUpToTheCode("西湖小学", "13900000009");
        // Asking for a code opens the captcha screen. The test builds that screen from the started
        // Intent and takes the JS bridge registered under BRIDGE_NAME.
        click(activity.findViewById(R.id.text_register_get_yzm));
        RegisterValidationActivity captcha = Robolectric.buildActivity(RegisterValidationActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView webView = captcha.findViewById(R.id.webview);
        JsBridge bridge = (JsBridge) shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface(RegisterValidationActivity.BRIDGE_NAME);
        // A ticket issued by the server is passed to the bridge as JSON. Element 0 goes under
        // randstr and element 1 under ticket.
        String[] ticket = server.issueTicket();
        bridge.getData("{\"randstr\":\"" + ticket[0] + "\",\"ticket\":\"" + ticket[1] + "\"}");
        // The wait covers two separate events: the captcha screen closing, and the server
        // recording a code for this phone.
        waitUntil(() -> captcha.isFinishing() && server.codes.containsKey("13900000009"));
        // Once a code has been sent, the button shows a countdown, so its text starts with the
        // waiting prefix.
        assertTrue(text(activity, R.id.text_register_get_yzm).startsWith("等待("));

        // The code typed in is the one the server recorded, read back from server.codes.
        type(activity, R.id.edit_register_yzm, server.codes.get("13900000009"));
        click(activity.findViewById(R.id.text_register));
        waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(BaseActivity.authorization);
    }

    @Test
    public void wrongCodeIsRefusedAndASchoolAwaitingApprovalLeadsToTheAuditScreen() {
        // This school is one still awaiting approval, so a correct code leads to the audit screen.
        // The code is put straight into server.codes, which skips the captcha step.
        RegisterActivity activity = registerUpToTheCode("文三小学", "13900000008");
        server.codes.put("13900000008", "123456");
        type(activity, R.id.edit_register_yzm, "654321");
        click(activity.findViewById(R.id.text_register));
        // A mismatched code yields the server's error toast and leaves the screen open, so the
        // same screen is reused with the right code.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        type(activity, R.id.edit_register_yzm, "123456");
        click(activity.findViewById(R.id.text_register));
        waitUntil(activity::isFinishing);
        Intent audit = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterAuditActivity.class.getName(), audit.getComponent().getClassName());
        // The status arrives in the EXAMINE_STATUS extra. If the extra were absent, the read would
        // return the default 0 and the assertion would fail.
        assertEquals(1, audit.getIntExtra(RegisterAuditActivity.EXAMINE_STATUS, 0));
    }
}
