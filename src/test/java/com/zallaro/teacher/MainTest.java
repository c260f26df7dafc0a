/*
 * Opens the main screen signed in as the same test account. It checks the tab bar, the double-back
 * exit, the storage-permission path, the in-app update flow and the two server-backed tabs.
 * openMain signs in through AppTestCase and keeps the returned token in a field for later URL and
 * header checks. It also grants both storage permissions before building MainActivity, while the
 * permission test builds the activity without them. The update tests share updateDialog, which
 * waits for the update dialog and binds DownlodService to a Robolectric-built instance so the
 * download runs inside the test.
 */
package com.zallaro.teacher;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.zallaro.teacher.activity.MainActivity;
import com.zallaro.teacher.dialog.UpdataDialog;
import com.zallaro.teacher.fragment.ClassManagerFragment;
import com.zallaro.teacher.fragment.PutworkFragment;
import com.zallaro.teacher.fragment.SeewokFragment;
import com.zallaro.teacher.service.DownlodService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTestCase {

    private String token;

    private ActivityController<MainActivity> openMain() throws Exception {
        token = signIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Returns the first fragment whose isVisible is true, in the order the fragment manager lists
     * them, or null when none is visible. The tab checks assume one tab fragment is visible at a
     * time.
     */
    private static Fragment shown(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Reads the colour currently applied, which the tab bar uses to mark the selected tab.
     */
    private static int colorOf(MainActivity activity, int textId) {
        return ((TextView) activity.findViewById(textId)).getCurrentTextColor();
    }

    @Test
    public void fourTabsSwitchTheirScreensAndTheSavedTabComesBackAfterRecreation() throws Exception {
        ActivityController<MainActivity> controller = openMain();
        MainActivity activity = controller.get();
        // The selected colour comes from resources. Before any click, the default tab is expected
        // to be PutworkFragment.
        int selected = activity.getResources().getColor(R.color.main_text_color_selected);
        assertTrue(shown(activity) instanceof PutworkFragment);
        click(activity.findViewById(R.id.main_module_see_work));
        assertTrue(shown(activity) instanceof SeewokFragment);
        assertEquals(selected, colorOf(activity, R.id.text_see_work));
        click(activity.findViewById(R.id.main_module_class));
        assertTrue(shown(activity) instanceof ClassManagerFragment);
        assertEquals(selected, colorOf(activity, R.id.text_class));
        // Selecting a second tab must also reset the colour of the first, not only colour the new
        // one.
        assertFalse(selected == colorOf(activity, R.id.text_see_work));

        // recreate runs the full save-and-restore cycle. The class tab must therefore come back
        // from saved state, with the default put-work tab left unselected.
        activity = controller.recreate().get();
        assertTrue(shown(activity) instanceof ClassManagerFragment);
        assertEquals(selected, colorOf(activity, R.id.text_class));
        assertFalse(selected == colorOf(activity, R.id.text_put_work));
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesEveryScreen() throws Exception {
        MainActivity activity = openMain().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the toast and keeps the screen open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The second press calls System.exit, which would end the test JVM. A temporary
        // SecurityManager turns that exit into a SecurityException carrying its status.
        // checkPermission is overridden empty so that installing the manager blocks nothing else.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reaching this line means the press did not exit, so the test fails.
            throw new AssertionError("no exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The previous manager is restored in finally so that later tests run without this
            // one.
            System.setSecurityManager(previous);
        }
        // The exception escaped from onKeyDown, so finish must have been called before the exit.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storagePermissionRefusedForGoodOffersTheAppsSettingsPage() {
        // Built without openMain, so neither storage permission is granted and the activity asks
        // for them during setup. The last request is then answered with a denial.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Idling the main looper lets posted work, such as showing the dialog, run before the
        // dialog is read.
        shadowOf(activity.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings Intent targets the details page of this app's own package.
        assertEquals("package:com.zallaro.teacher", settings.getDataString());
        // Choosing the positive button also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /**
     * Waits for the update dialog, then builds a DownlodService through Robolectric. It registers
     * that service's binder for a bind Intent to the service, so the shadow application hands the
     * binder to the app when it binds.
     */
    private UpdataDialog updateDialog(MainActivity activity) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog);
        UpdataDialog dialog = (UpdataDialog) ShadowDialog.getLatestDialog();
        DownlodService service = Robolectric.setupService(DownlodService.class);
        Intent bind = new Intent(activity, DownlodService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(activity, DownlodService.class), service.onBind(bind));
        return dialog;
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndInstalled() throws Exception {
        MainActivity activity = openMain().get();
        UpdataDialog dialog = updateDialog(activity);
        // The title names 1.1.0, the newer version the server reports in this test.
        assertEquals("发现新版本1.1.0", ((TextView) dialog.findViewById(R.id.updataversion_title)).getText().toString());
        click(dialog.findViewById(R.id.dialog_sure));

        // The test treats the first started activity, the install Intent, as the end of the
        // download.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.text_count)).getText().toString());
        // The package is offered through a content URI with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The file saved under files/apk must match, byte for byte, what the server holds under
        // that name.
        assertArrayEquals(server.files.get("teacher-1.1.0.apk"),
                Files.readAllBytes(new File(activity.getFilesDir(), "apk/teacher.apk").toPath()));
    }

    @Test
    public void failedDownloadOffersARetry() throws Exception {
        // With server.files emptied, the download fails. The button must then show the retry text
        // and stay enabled.
        server.files.clear();
        MainActivity activity = openMain().get();
        UpdataDialog dialog = updateDialog(activity);
        click(dialog.findViewById(R.id.dialog_sure));
        TextView sure = dialog.findViewById(R.id.dialog_sure);
        waitUntil(() -> "点击重试".equals(sure.getText().toString()));
        assertTrue(sure.isEnabled());
    }

    @Test
    public void noUpdateWhenTheStandInHasNothingNewer() throws Exception {
        // With the server's version set to 1.0.0 there is nothing newer to offer. Since no event
        // signals this, the test sleeps briefly and idles the looper before checking that no
        // update dialog appeared.
        server.db.getJSONObject("version").put("version", "1.0.0");
        MainActivity activity = openMain().get();
        Thread.sleep(300);
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdataDialog);
    }

    @Test
    public void putWorkTabShowsTheHomePageSignedInAndSendsTheTokenOnlyToTheSameSite() throws Exception {
        ActivityController<MainActivity> controller = openMain();
        MainActivity activity = controller.get();
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) activity.findViewById(R.id.webview)).getView();
        ShadowWebView shadow = shadowOf(page);
        // The put-work tab's page loads the home URL with the token in the query.
        assertEquals(server.h5BaseUrl() + "tch/home?token=" + token, shadow.getLastLoadedUrl());

        // A link under the same H5 base is reloaded with the token in an Authorization header. A
        // link to another site loads with no extra headers, so the token is sent only to the app's
        // own site.
        shadow.getWebViewClient().shouldOverrideUrlLoading(page, server.h5BaseUrl() + "tch/homework/1");
        assertEquals(Collections.singletonMap("Authorization", token), shadow.getLastAdditionalHttpHeaders());
        shadow.getWebViewClient().shouldOverrideUrlLoading(page, "https://other.example/page");
        assertEquals("https://other.example/page", shadow.getLastLoadedUrl());
        assertNull(shadow.getLastAdditionalHttpHeaders());

        // A tel link is handed on as an ACTION_VIEW Intent with the same data.
        shadow.getWebViewClient().shouldOverrideUrlLoading(page, "tel:10086");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // Destroying the activity must also destroy the page's WebView.
        controller.destroy();
        assertTrue(shadow.wasDestroyCalled());
    }

    @Test
    public void mineTabShowsTheTeachersProfile() throws Exception {
        MainActivity activity = openMain().get();
        click(activity.findViewById(R.id.main_module_mine));
        // The mine tab fills the profile from the server, so the test waits for the name line
        // before checking phone and school.
        waitUntil(() -> text(activity, R.id.text_name).equals("姓名：王老师"));
        assertEquals("手机号：13800000001", text(activity, R.id.text_phone));
        assertEquals("学校：西湖小学", text(activity, R.id.text_school));
    }
}
