/*
 * Tests MainActivity as launched from the launcher or from a push. At startup it saves the splash
 * image, asks for location and storage permissions, then checks the server for an update shown in
 * a dialog fragment tagged checkup. A push's JSON extra decides which screen it starts, at launch
 * or through a new intent. Started screens are read back from the shadow activity via nextStarted
 * rather than run.
 */
package com.cytalin.qianjie.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cytalin.qianjie.JobTestBase;
import com.cytalin.qianjie.MainActivity;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.modules.account.login.LoginActivity;
import com.cytalin.qianjie.modules.medicine.doctor.doctorsDetail.DoctorsDetailActivity;
import com.cytalin.qianjie.modules.mine.message.messageList.MessageListActivity;
import com.cytalin.qianjie.modules.webview.CommonWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import storage.AppPrefs;

/** H1 start, H2 open a push. */
public class ShellJobsTest extends JobTestBase {

    /**
     * The four permissions a launch asks for; granting them beforehand skips the request, so the
     * update check runs at once.
     */
    static final String[] PERMS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void sameVersionAsApp() {
        // Sets the server's latest version to one for which no update is offered, as
        // noDialogWhenTheAppIsCurrent shows; tests that want a dialog raise it.
        server.setLatestVersion(14, "", "");
    }

    static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        // The same intent the system uses to start the app from the launcher.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    static AHBottomNavigation tabs(MainActivity main) {
        return main.findViewById(R.id.bottom_navigation);
    }

    static void tap(View view) {
        view.performClick();
        // Idles the main looper so the click's effects happen before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog updateDialog(MainActivity main) {
        // One-slot array so the lambda can hand back the fragment it finds.
        DialogFragment[] shown = new DialogFragment[1];
        // Polls until the fragment tagged checkup is added; the dialog it holds is the update
        // prompt.
        idleUntil(() -> (shown[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("checkup")) != null);
        assertNotNull("update dialog", shown[0]);
        return (AlertDialog) shown[0].getDialog();
    }

    @Test
    public void startSavesSplashAsksPermissionsThenOffersTheUpdate() {
        // A newer version whose APK the download cannot fetch, as the failure toast below shows.
        server.setLatestVersion(15, server.baseUrl() + "uploads/none.apk", "修复了若干问题");
        MainActivity main = launch(launcher());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(5, tabs(main).getItemsCount());
        assertEquals(0, tabs(main).getCurrentItem());
        // The splash URL reaches AppPrefs only after the startup request returns, hence the
        // polling.
        assertTrue(idleUntil(() -> AppPrefs.getSplashImage(app).equals(server.baseUrl() + "static/splash.png")));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(MainActivity.REQUEST_LOCATION_PERMISSION, asked.requestCode);
        assertEquals(4, asked.requestedPermissions.length);
        // No update dialog before the permission answer.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("checkup"));

        // the update check runs after the answer, even a denial
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1, -1, -1});
        // The four -1 results passed above are PackageManager.PERMISSION_DENIED.
        AlertDialog dialog = updateDialog(main);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("修复了若干问题"));
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(toastShown("下载失败，请稍后重试"));
        // A failed download leaves the dialog open; the negative button is what closes it.
        assertTrue(dialog.isShowing());
        tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(toastShown("取消了"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void grantedPermissionsCheckAtOnceAndTheUpdateDownloadsToTheInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMS);
        server.setLatestVersion(16, server.baseUrl() + "static/app.apk", "新版本");
        MainActivity main = launch(launcher());
        // Nothing was asked, since all four permissions are already held.
        assertNull(shadowOf(main).getLastRequestedPermission());
        AlertDialog dialog = updateDialog(main);
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // A successful download starts a view intent with the APK MIME type, and the positive
        // button is then relabeled.
        Intent install = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("立即安装", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void noDialogWhenTheAppIsCurrent() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        MainActivity main = launch(launcher());
        settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("checkup"));
    }

    @Test
    public void mineNeedsLoginAndBackReturnsHomeThenLeavesOnTheSecondPress() {
        MainActivity main = launch(launcher());
        AHBottomNavigation tabs = tabs(main);
        // Position 4 without a signed-in user starts the login screen and leaves tab 0 selected.
        tap(tabs.getViewAtPosition(4));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(0, tabs.getCurrentItem());

        tap(tabs.getViewAtPosition(2));
        assertEquals(2, tabs.getCurrentItem());
        // On another tab, back returns to tab 0. On tab 0, the first press only shows a
        // press-again toast and the second finishes the activity.
        main.onBackPressed();
        assertEquals(0, tabs.getCurrentItem());
        main.onBackPressed();
        assertTrue(toastShown("再按一次退出"));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mineOpensWhenLoggedIn() {
        signIn("13900000901");
        MainActivity main = launch(launcher());
        tap(tabs(main).getViewAtPosition(4));
        assertEquals(4, tabs(main).getCurrentItem());
        assertEquals(4, ((android.support.v4.view.ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    private static Intent push(String json) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("push_json", json);
    }

    @Test
    public void aPushOpensTheDoctorTheMessagesOrTheWebPage() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // Type 0 with module addquestion opens the doctor page, its numeric param id 3 passed on
        // as the string extra "3".
        MainActivity main = launch(push("{\"type\":0,\"module\":\"addquestion\",\"param\":{\"id\":3}}"));
        Intent next = nextStarted(main);
        assertEquals(DoctorsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));

        main = launch(push("{\"type\":0,\"module\":\"messageCenter\",\"title\":\"订单已支付\"}"));
        assertEquals(MessageListActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        String url = server.baseUrl() + "pay?trade_no=1";
        // Type 1 opens param.url in the web screen with sharing off.
        main = launch(push("{\"type\":1,\"param\":{\"url\":\"" + url + "\"}}"));
        next = nextStarted(main);
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("url"));
        assertFalse(next.getBooleanExtra("share", true));

        // a push arriving while the app runs
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
        // A push delivered through onNewIntent to an already running screen is handled the same
        // way.
        running.newIntent(push("{\"type\":0,\"module\":\"messageCenter\"}"));
        assertEquals(MessageListActivity.class.getName(), nextStarted(running.get()).getComponent().getClassName());
    }

    @Test
    public void unknownOrBrokenPushesOpenNothing() {
        // An unknown module, an empty URL, an unknown type, and text that is not JSON.
        for (String json : new String[]{"{\"type\":0,\"module\":\"other\"}", "{\"type\":1,\"param\":{\"url\":\"\"}}",
                "{\"type\":2}", "not json"}) {
            MainActivity main = launch(push(json));
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            // Drains every started intent: launching may start others, but none may be one of the
            // three push targets.
            while ((next = shadowOf(main).getNextStartedActivity()) != null) {
                // An intent without a component is named by an empty string.
                String name = next.getComponent() == null ? "" : next.getComponent().getClassName();
                assertFalse(json, name.equals(DoctorsDetailActivity.class.getName())
                        || name.equals(MessageListActivity.class.getName()) || name.equals(CommonWebActivity.class.getName()));
            }
            // The selected tab stays at 0.
            assertEquals(0, tabs(main).getCurrentItem());
        }
    }
}
