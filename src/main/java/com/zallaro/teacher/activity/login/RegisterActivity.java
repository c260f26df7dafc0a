/*
 * Runs teacher sign-up as two pages inside one activity, switched by mode. Mode 0 collects a
 * school level from a radio group, a school from a picker dialog, a user name and a password. Mode
 * 1 collects the phone, a verification code and agreement consent. The code button opens a
 * separate validation screen, and a ValidationData event arriving over EventBus triggers the code
 * request and a 60-second countdown. Registration posts every field as JSON, saves the returned
 * authorization and login details, then routes by examine status.
 */
package com.zallaro.teacher.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qipeng.captcha.QPCaptcha;
import com.rxjava.rxlife.RxLife;
import com.zallaro.teacher.AppConfig;
import com.zallaro.teacher.R;
import com.zallaro.teacher.activity.MainActivity;
import com.zallaro.teacher.activity.web.XieYiActivity;
import com.zallaro.teacher.base.BaseActivity;
import com.zallaro.teacher.bean.RegisterSuccessBean;
import com.zallaro.teacher.dialog.LoaddingDialog;
import com.zallaro.teacher.dialog.SelectCityDialog;
import com.zallaro.teacher.h5_jiao_hu.ValidationData;
import com.zallaro.teacher.http.NetClient;
import com.zallaro.teacher.manager.MyActivityManager;
import com.zallaro.teacher.rxhttp.OnError;
import com.zallaro.teacher.util.AppConstant;
import com.zallaro.teacher.util.JsonUtils;
import com.zallaro.teacher.util.SharedPrefenceUtils;
import com.zallaro.teacher.util.SkipToActivityUtil;
import com.zallaro.teacher.util.StringUtils;
import com.zallaro.teacher.util.ToastUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.activity_tittle)
    TextView activityTittle;
    @BindView(R.id.register_username)
    EditText registerUsername;
    @BindView(R.id.register_user_pwd)
    EditText registerUserPwd;
    @BindView(R.id.edit_register_phone)
    EditText editRegisterPhone;
    @BindView(R.id.edit_register_yzm)
    EditText editRegisterYzm;
    @BindView(R.id.text_register_get_yzm)
    TextView textRegisterGetYzm;
    @BindView(R.id.text_register)
    TextView textRegister;
    @BindView(R.id.relativeLayout_login)
    LinearLayout relativeLayoutLogin;
    @BindView(R.id.layout_register)
    LinearLayout layoutRegister;
    @BindView(R.id.select_school)
    TextView selectSchool;
    @BindView(R.id.agreement_view)
    ImageView agreementView;
    @BindView(R.id.agreement_txt)
    TextView agreementTxt;
    @BindView(R.id.mSmallSchoolRadioButton)
    RadioButton mSmallSchoolRadioButton;
    @BindView(R.id.mMiddleAndHighSchoolRadioButton)
    RadioButton mMiddleAndHighSchoolRadioButton;
    @BindView(R.id.mUnivSchoolRadioButton)
    RadioButton mUnivSchoolRadioButton;
    @BindView(R.id.mSchoolRadioGroup)
    RadioGroup mSchoolRadioGroup;
    /**
     * 0 shows the first page (relativeLayoutLogin) and 1 shows the phone page (layoutRegister);
     * next() and onBackPressed() are the only places that change it.
     */
    private int mode = 0;
    /**
     * Flipped by each tap on agreementView; register() refuses to submit while it is false.
     */
    private boolean isAgree = false;
    private Context mContext;
    /**
     * Created by initDaojiShi() on each code request that passes the phone check, and null before
     * that, which is why onDestroy() checks for null.
     */
    private CountDownTimer timer;
    /**
     * Id of the school picked in SelectCityDialog; register() sends it as school_id alongside the
     * displayed name.
     */
    private String schoolId;
    private SkipToActivityUtil skipToActivityUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Registered so codeValidate() receives ValidationData events, which is the only place a
        // code request starts; onDestroy() unregisters.
        EventBus.getDefault().register(this);
        // Binding must come before initView(), which writes to a bound view.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        QPCaptcha.getInstance().init(this, AppConstant.CAPTCHAID);//验证码
        skipToActivityUtil = new SkipToActivityUtil(this);
        MyActivityManager.getScreenManagerInstance().pushActivity(this);

        //设置RadioButton选中监听
        mSchoolRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The level is read from the checked button's label, so mSchool holds display
                // text, which next() checks and selectSchool() passes to the dialog.
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = findViewById(radioButtonId);
                mSchool = rb.getText().toString();
            }
        });

    }


    private void initView() {
        activityTittle.setText(R.string.str_login_register);
    }

    /**
     * Empty until a radio button is checked; next() and selectSchool() both stop with a toast
     * while it is empty.
     */
    private String mSchool = "";

    /**
     * One handler for every clickable view, dispatched by id. text_login_login advances to the
     * phone page, text_back_login swaps this screen for LoginActivity, and back_layout closes it
     * without the page check that onBackPressed() does.
     */
    @OnClick({R.id.text_register, R.id.text_register_get_yzm, R.id.select_school, R.id.back_layout,
            R.id.text_login_login, R.id.text_back_login, R.id.agreement_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_login_login:
                next();
                break;
            case R.id.text_back_login:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.select_school:  //选择学校
                selectSchool();
                break;
            case R.id.text_register_get_yzm:  //获取验证码
                goYunPian();
                break;
            case R.id.text_register://注册
                register();
                break;
            case R.id.agreement_view:
                // Flips consent and swaps the icon to match, so the image always reflects isAgree.
                isAgree = !isAgree;
                if (isAgree) {
                    agreementView.setImageResource(R.drawable.icon_login_agreement_agree);
                } else {
                    agreementView.setImageResource(R.drawable.icon_login_agreement_unagree);
                }
                break;
        }
    }

    /**
     * Does not request a code itself; it opens the validation screen tagged with source
     * "register", and the code is requested later in codeValidate().
     */
    private void goYunPian() {
        Intent intent = new Intent(RegisterActivity.this, RegisterValidationActivity.class);
        intent.putExtra("source", "register");
        startActivity(intent);
    }

    /**
     * 点击验证码后，会抛出验证码code
     *
     * @param vailMessage
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void codeValidate(ValidationData vailMessage) {
        // Both values must be non-empty or the event is ignored; they are forwarded to getCode()
        // as the Randstr and Ticket fields.
        String randstr = vailMessage.randstr;//验证成功后获取的重要参数之一
        String ticket = vailMessage.ticket;//验证成功后获取的重要参数之一
        // 获取 验证码 接口
        if (!TextUtils.isEmpty(randstr) && !TextUtils.isEmpty(ticket))
            getCode(randstr, ticket);
    }

    private void initDaojiShi() {

        // 60 s in total, ticking every second. The label shows whole seconds left through integer
        // division, so 42700 ms remaining shows (42).
        timer = new CountDownTimer(60000, 1000) {

            // Restores the label and enables the button only when the trimmed phone is 11
            // characters, so an invalid number leaves it disabled. Failure paths also call this
            // directly to end the countdown early.
            @Override
            public void onFinish() {
                textRegisterGetYzm.setText("获取验证码");
                String phone = editRegisterPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    textRegisterGetYzm.setEnabled(false);
                } else {
                    textRegisterGetYzm.setEnabled(true);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Disabled again on every tick so no second code can be requested during the
                // countdown.
                textRegisterGetYzm.setEnabled(false);
                textRegisterGetYzm.setText("等待" + "(" + millisUntilFinished / 1000 + ")" + "秒");
            }
        }.start();
    }

    /**
     * Validates the first page in order (level, school, user name, password) and stops at the
     * first failure with a toast; only then does it switch to mode 1 and build the agreement text.
     */
    private void next() {
        if (TextUtils.isEmpty(mSchool) || mSchool == null || mSchool == "null") {
            ToastUtil.showToast("请选择学段");
            return;
        }
        if (StringUtils.isEmpty(selectSchool.getText().toString())) {
            ToastUtil.showToast("请选择学校！");
            return;
        }
        if (StringUtils.isEmpty(registerUsername.getText().toString())) {
            ToastUtil.showToast("请输入用户名！");
            return;
        }
        if (StringUtils.isEmpty(registerUserPwd.getText().toString())) {
            ToastUtil.showToast("请输入密码！");
            return;
        }
        mode = 1;
        showModeView(mode);
        initAgreementText();
    }

    /**
     * Exactly one of the two page containers is visible: mode 0 shows the first, any other value
     * the second.
     */
    private void showModeView(int mode) {
        relativeLayoutLogin.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        layoutRegister.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * Checks an 11-character phone (untrimmed), a non-empty trimmed code and consent, in that
     * order. Every failure returns before the loading dialog opens, and both result callbacks
     * close it.
     */
    private void register() {
        final String phone = editRegisterPhone.getText().toString();
        if (StringUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号！");
            return;
        }
        String yzm = editRegisterYzm.getText().toString().trim();
        if (StringUtils.isEmpty(yzm)) {
            ToastUtil.showToast("请输入验证码！");
            return;
        }
        if (!isAgree) {
            ToastUtil.showToast("请阅读并同意协议");
            return;
        }
        LoaddingDialog.createLoadingDialog(mContext, "正在注册");
        Map<String, String> map = new HashMap<>();
        final String passwd = registerUserPwd.getText().toString().trim();
        String school = selectSchool.getText().toString().trim();
        map.put("name", registerUsername.getText().toString().trim());
        map.put("phone", phone);
        map.put("passwd", passwd);
        // The confirmation field carries the same password, since this form has only one password
        // input.
        map.put("passwd_s", passwd);
        map.put("school_id", schoolId);
        map.put("school_name", school);
        map.put("code", yzm);
        // RxLife.asOnMain delivers results on the main thread and ties the request to this
        // activity's lifecycle; the error lambda is cast to OnError to receive the
        // message-carrying error type.
        RxHttp.postJson("/api/edu/v1/teacher/register")
                .addAll(map)
                .asResponse(RegisterSuccessBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(infoBean -> {
                    LoaddingDialog.closeDialog();
                    String authorization = infoBean.getAuthorization();
                    // The authorization, the phone and password, and a not-first-login flag are
                    // all saved before navigating, so the next screen can rely on them.
                    SharedPrefenceUtils.setAuthorization(mContext, authorization);
                    SharedPrefenceUtils.setUserMessage(RegisterActivity.this, passwd, phone);
                    SharedPrefenceUtils.setFirstLogin(mContext, false);  //是否是第一次登录
                    int examine_status = infoBean.getExamine_status();
                    // Status 2 goes straight to MainActivity, and any other status goes to
                    // skipToRegisterAuditActivity with that value; both branches finish this
                    // screen.
                    if (2 == examine_status) {
                        //登录成功跳入主界面
                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        skipToActivityUtil.skipToRegisterAuditActivity(examine_status);
                        finish();
                    }

                }, (OnError) error -> {
                    LoaddingDialog.closeDialog();
                    Toast.makeText(mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Rechecks the phone, since it may have changed during validation. The countdown starts and
     * the button is disabled before the request, so the failure paths must cancel the timer and
     * call onFinish() to restore it.
     */
    private void getCode(String Randstr, String Ticket) {

        final String phone = editRegisterPhone.getText().toString();

        if (StringUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号！");
            return;
        }

        initDaojiShi();

        textRegisterGetYzm.setEnabled(false);

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("Randstr", Randstr);
        map.put("Ticket", Ticket);
        NetClient.getNetClient().getData(map, this, new NetClient.MyCallBack() {

            @Override
            public void onResponse(String response) {
                updateCodeUI(response);
            }

            @Override
            public void onFailure(int statusCode) {
                timer.cancel();
                timer.onFinish();
                ToastUtil.showToast("网络错误，请重试");
            }
        }, "edu/v1/code/get");
    }

    /**
     * The code field is compared as text. 200 only shows a success toast and leaves the countdown
     * running; 400 resets the countdown and shows errors; any other value changes nothing.
     */
    private void updateCodeUI(String result) {
        Map<String, Object> map = (Map<String, Object>) JsonUtils.jsonParse(result);

        if (String.valueOf(map.get("code")).equals("200")) {
            ToastUtil.showToast("获取验证码成功！");
        } else if (String.valueOf(map.get("code")).equals("400")) {
            timer.cancel();
            timer.onFinish();
            ToastUtil.showToast(String.valueOf(map.get("errors")));
        }
    }

    /**
     * The picker needs the level first. On a pick, the id goes to schoolId and the name is shown
     * right-aligned in black.
     */
    private void selectSchool() {
        Log.i("eieiie", "mSchool===" + mSchool);
        if (TextUtils.isEmpty(mSchool) || mSchool == null || mSchool == "null") {
            ToastUtil.showToast("请选择学段");
            return;
        }
        SelectCityDialog selectCityDialog = new SelectCityDialog(this, R.style.style_dialog_select_city);
        selectCityDialog.setOnItemClickListener((modelId, modelName) -> {
            schoolId = modelId;
            selectSchool.setText(modelName);
            selectSchool.setGravity(Gravity.RIGHT);
            selectSchool.setTextColor(getResources().getColor(R.color.black_color));
        });
        selectCityDialog.setSchoolLevel(mSchool);
        selectCityDialog.setBeforeData(false);
        selectCityDialog.show();
    }

    @Override
    public void onBackPressed() {
        // On the phone page, Back returns to the first page, which keeps its entered values
        // because it was only hidden, instead of closing the screen.
        if (mode == 1) {
            mode = 0;
            showModeView(mode);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops pending ticks from updating views after the screen is gone.
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
    }

    private void initAgreementText() {
        // Span offsets come from the same literal pieces. With an 8-character lead-in, a
        // 12-character first title and a 1-character joiner, the first link covers [8, 20) and the
        // second runs from 21 to the end.
        String titleText = "我已经阅读并接受" + "《优题英语用户注册协议》" + "和" + "《优题英语隐私权政策》";

        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(titleText);
        ssBuilder.setSpan(new AgreementURLSpan(), ("我已经阅读并接受".length()), ("我已经阅读并接受" + "《优题英语用户注册协议》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new UnderlineSpan(), ("我已经阅读并接受".length()), ("我已经阅读并接受" + "《优题英语用户注册协议》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_enable_color)), ("我已经阅读并接受".length()), ("我已经阅读并接受" + "《优题英语用户注册协议》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new PrivacyURLSpan(), (("我已经阅读并接受" + "《优题英语用户注册协议》" + "和").length()), titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new UnderlineSpan(), (("我已经阅读并接受" + "《优题英语用户注册协议》" + "和").length()), titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_enable_color)), (("我已经阅读并接受" + "《优题英语用户注册协议》" + "和").length()), titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementTxt.setText(ssBuilder);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        agreementTxt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    class AgreementURLSpan extends ClickableSpan {
        /**
         * Left empty so ClickableSpan's default link colour and underline are not applied; the
         * separate UnderlineSpan and ForegroundColorSpan set the look instead.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

        }

        @Override
        public void onClick(View widget) {
            // Opens XieYiActivity with a title and a URL built from AppConfig's H5 base URL.
            Intent intent = new Intent(RegisterActivity.this, XieYiActivity.class);
            intent.putExtra("tittle", "优题英语用户注册协议");
            intent.putExtra("url", AppConfig.getH5BaseUrl() + "registe/agreement");
            startActivity(intent);
        }
    }

    class PrivacyURLSpan extends ClickableSpan {
        /**
         * Same empty override as in AgreementURLSpan, for the same reason.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(RegisterActivity.this, XieYiActivity.class);
            intent.putExtra("tittle", "优题英语教师端隐私权政策");
            intent.putExtra("url", AppConfig.getH5BaseUrl() + "ytyy_teacher_privacy/agreement");
            startActivity(intent);
        }
    }
}
