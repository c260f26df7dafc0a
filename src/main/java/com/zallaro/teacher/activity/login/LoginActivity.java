/*
 * The launcher screen: logs a teacher in with the typed phone and password, but only once the
 * agreement checkbox is on. On success it saves the token, the credentials and the first-login
 * flag, records the accepted agreement and the teacher's level, then finishes. It opens
 * MainActivity when examine_status is 2 and otherwise the screen SkipToActivityUtil picks for that
 * status. Failures go to BaseActivity's reportError.
 */
package com.zallaro.teacher.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rxjava.rxlife.RxLife;
import com.zallaro.teacher.AppConfig;
import com.zallaro.teacher.R;
import com.zallaro.teacher.activity.MainActivity;
import com.zallaro.teacher.activity.web.XieYiActivity;
import com.zallaro.teacher.base.BaseActivity;
import com.zallaro.teacher.bean.RegisterSuccessBean;
import com.zallaro.teacher.dialog.LoaddingDialog;
import com.zallaro.teacher.http.NetWorkModle;
import com.zallaro.teacher.manager.MyActivityManager;
import com.zallaro.teacher.rxhttp.OnError;
import com.zallaro.teacher.util.SetAndGetValue;
import com.zallaro.teacher.util.SharedPrefenceUtils;
import com.zallaro.teacher.util.SkipToActivityUtil;
import com.zallaro.teacher.util.StringUtils;
import com.zallaro.teacher.util.ToastUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * The launcher: logs a teacher in with phone and password once the agreements are accepted.
 */
public class LoginActivity extends BaseActivity {

    private EditText editPhone;
    private EditText editPwd;
    private ImageView agreementView;
    /**
     * isAgree starts false whenever the screen is created, so the checkbox must be tapped before
     * logging in from a fresh screen.
     */
    private boolean isAgree;
    private SetAndGetValue setAndGetValue;
    private SkipToActivityUtil skipToActivityUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        MyActivityManager.getScreenManagerInstance().pushActivity(this);
        setAndGetValue = new SetAndGetValue(this);
        skipToActivityUtil = new SkipToActivityUtil(this);
        editPhone = findViewById(R.id.edit_login_phone);
        editPwd = findViewById(R.id.edit_login_pwd);
        agreementView = findViewById(R.id.agreement_view);
        agreementView.setOnClickListener(v -> {
            // Each tap flips the flag and the image together, keeping the shown state in step with
            // isAgree.
            isAgree = !isAgree;
            agreementView.setImageResource(isAgree ? R.drawable.icon_login_agreement_agree : R.drawable.icon_login_agreement_unagree);
        });
        findViewById(R.id.text_login).setOnClickListener(v -> login());
        findViewById(R.id.text_go_register).setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));
        initAgreementText();
    }

    private void login() {
        String phone = editPhone.getText().toString().trim();
        String passwd = editPwd.getText().toString().trim();
        // Both inputs are trimmed, so whitespace-only input counts as empty. These checks run
        // before the dialog, so a rejected tap shows no loading dialog.
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(passwd)) {
            ToastUtil.showToast("请输入手机号和密码！");
            return;
        }
        if (!isAgree) {
            ToastUtil.showToast("请阅读并同意协议");
            return;
        }
        LoaddingDialog.createLoadingDialog(this, "正在登录");
        RxHttp.postJson(NetWorkModle.USER_TEACHER_LOGIN)
                .add("phone", phone)
                .add("passwd", passwd)
                .asResponse(RegisterSuccessBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(infoBean -> {
                    LoaddingDialog.closeDialog();
                    SharedPrefenceUtils.setAuthorization(this, infoBean.getAuthorization());
                    SharedPrefenceUtils.setUserMessage(this, passwd, phone);
                    SharedPrefenceUtils.setFirstLogin(this, false);
                    setAndGetValue.setAgreementPrivacy("yes");
                    setAndGetValue.setLevel(infoBean.getLevel());
                    // Status 2 opens the main screen. Any other value is passed on unchanged to
                    // pick the next screen.
                    if (2 == infoBean.getExamine_status()) {
                        startActivity(new Intent(this, MainActivity.class));
                    } else {
                        skipToActivityUtil.skipToRegisterAuditActivity(infoBean.getExamine_status());
                    }
                    // The activity finishes in both branches, so login is no longer on the back
                    // stack.
                    finish();
                }, (OnError) this::reportError);
    }

    /**
     * The same agreement links as the register screen's.
     */
    private void initAgreementText() {
        // Each row holds the visible link text, the page title and the path appended to the H5
        // base url.
        String[][] links = {{"《优题英语用户注册协议》", "优题英语用户注册协议", "registe/agreement"},
                {"《优题英语隐私权政策》", "优题英语教师端隐私权政策", "ytyy_teacher_privacy/agreement"}};
        SpannableStringBuilder builder = new SpannableStringBuilder("我已经阅读并接受");
        for (String[] link : links) {
            // This is a reference comparison that skips only the first row, so 和 separates the two
            // links: 我已经阅读并接受《…协议》和《…政策》.
            if (link != links[0]) {
                builder.append("和");
            }
            // start and builder.length() bound just this link's text, so the three spans below
            // cover that text only.
            int start = builder.length();
            builder.append(link[0]);
            // The span captures this iteration's row, so each link opens its own page.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(LoginActivity.this, XieYiActivity.class);
                    intent.putExtra("tittle", link[1]);
                    intent.putExtra("url", AppConfig.getH5BaseUrl() + link[2]);
                    startActivity(intent);
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new UnderlineSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_enable_color)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView agreementTxt = findViewById(R.id.agreement_txt);
        agreementTxt.setText(builder);
        // LinkMovementMethod lets taps reach each ClickableSpan's onClick; without it the links
        // are styled but do nothing.
        agreementTxt.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
