/*
 * Launches the login screen under Robolectric and checks that the test runs with the app's
 * TeacherApplication and reads the app's own layout and string resources.
 */
package com.zallaro.teacher;

import android.widget.TextView;

import com.zallaro.teacher.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void launcherOpensTheLoginScreenWithTheAppsOwnApplicationAndResources() {
        // setup() takes the activity through create, start and resume, so its layout is inflated
        // before the view lookup below.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof TeacherApplication);
        assertEquals("登录", ((TextView) activity.findViewById(R.id.text_login)).getText().toString());
        assertEquals("优题英语教师端", activity.getString(R.string.app_name));
    }
}
