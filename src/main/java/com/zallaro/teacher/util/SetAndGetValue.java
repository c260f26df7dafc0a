/*
 * Reads and writes two string settings in the private "teacher_settings" preferences file. Writes
 * use apply, so they return at once and are saved in the background.
 */
package com.zallaro.teacher.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept across logins: whether the agreement and privacy policy were accepted ("yes") and
 * the teacher's school level.
 */
public class SetAndGetValue {

    private static final String AGREEMENT_PRIVACY = "agreement_privacy";
    private static final String LEVEL = "level";
    private final SharedPreferences preferences;

    public SetAndGetValue(Context context) {
        preferences = context.getSharedPreferences("teacher_settings", Context.MODE_PRIVATE);
    }

    public String getAgreementPrivacy() {
        // Gives "no" until setAgreementPrivacy has stored a value.
        return preferences.getString(AGREEMENT_PRIVACY, "no");
    }

    public void setAgreementPrivacy(String agreement) {
        preferences.edit().putString(AGREEMENT_PRIVACY, agreement).apply();
    }

    public String getLevel() {
        // Gives an empty string until a level has been saved.
        return preferences.getString(LEVEL, "");
    }

    public void setLevel(String level) {
        preferences.edit().putString(LEVEL, level).apply();
    }
}
