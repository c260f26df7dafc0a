/*
 * Reads the examine_status extra and shows one of two notices under a fixed title. The title-bar
 * back button only closes this screen. The back-to-login link first opens LoginActivity and then
 * closes this screen.
 */
package com.zallaro.teacher.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zallaro.teacher.R;
import com.zallaro.teacher.base.BaseActivity;

/**
 * Tells a teacher whose account is not approved that it waits for review (examine_status 1) or
 * was refused (3).
 */
public class RegisterAuditActivity extends BaseActivity {

    /**
     * Key of the int extra the starter sets with the review status.
     */
    public static final String EXAMINE_STATUS = "examine_status";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_audit);
        ((TextView) findViewById(R.id.activity_tittle)).setText("账号审核");
        // A missing extra defaults to 1. The refused text shows only for exactly 3, and every
        // other value, 2 included, gets the waiting text.
        int status = getIntent().getIntExtra(EXAMINE_STATUS, 1);
        ((TextView) findViewById(R.id.audit_text)).setText(status == 3
                ? "您的账号审核未通过，请联系学校管理员" : "您的账号正在审核中，审核通过后即可登录");
        findViewById(R.id.back_layout).setOnClickListener(v -> finish());
        // LoginActivity is started before finish, so this screen leaves the back stack rather than
        // staying under login.
        findViewById(R.id.text_back_login).setOnClickListener(v -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
    }
}
