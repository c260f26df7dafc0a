/*
 * Static helpers over the private "teacher_user" preferences file. They keep the login token, the
 * saved phone and password, and a first-login flag. setAuthorization is the one writer that also
 * copies the token into the static authorization fields of BaseActivity and BaseFragment, so
 * requests can read it without going to the preferences.
 */
package com.zallaro.teacher.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zallaro.teacher.base.BaseActivity;
import com.zallaro.teacher.base.BaseFragment;

/**
 * The signed-in teacher's saved state.
 */
public final class SharedPrefenceUtils {

    private static final String NAME = "teacher_user";
    private static final String AUTHORIZATION = "authorization";
    private static final String USER_NAME = "user_name";
    private static final String USER_PWD = "user_pwd";
    private static final String FIRST_LOGIN = "first_login";

    private SharedPrefenceUtils() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saves the token and hands it to the requests of every screen.
     */
    public static void setAuthorization(Context context, String authorization) {
        preferences(context).edit().putString(AUTHORIZATION, authorization).apply();
        // The static copies live only as long as the process, while getAuthorization reads the
        // stored value, which persists.
        BaseActivity.authorization = authorization;
        BaseFragment.authorization = authorization;
    }

    public static String getAuthorization(Context context) {
        // Gives null while no token has been saved.
        return preferences(context).getString(AUTHORIZATION, null);
    }

    /**
     * The user name is the phone number the teacher logs in with.
     */
    public static void setUserMessage(Context context, String pwd, String phone) {
        // Takes the password before the phone, the reverse of the {name, pwd} order that
        // getUserPwdAndName returns.
        preferences(context).edit().putString(USER_PWD, pwd).putString(USER_NAME, phone).apply();
    }

    /**
     * Returns {name, pwd}.
     */
    public static String[] getUserPwdAndName(Context context) {
        SharedPreferences preferences = preferences(context);
        // Index 0 is the phone and index 1 the password; each is an empty string if nothing was
        // saved.
        return new String[]{preferences.getString(USER_NAME, ""), preferences.getString(USER_PWD, "")};
    }

    public static void setFirstLogin(Context context, boolean firstLogin) {
        preferences(context).edit().putBoolean(FIRST_LOGIN, firstLogin).apply();
    }
}
