/*
 * Drives MainActivity's home screen and medicine tab end to end under Robolectric against the stub
 * server the base class provides. Each test may sign in and record a stage (planning, pregnant or
 * after birth) through the server's check_growth call. It then launches MainActivity with
 * permissions granted, finds HomeFragment among the support fragments, and reads or taps its views
 * by id, idling the main looper after each tap. Asynchronous loads are awaited with idleUntil, and
 * web pages are checked by building CommonWebActivity from the captured intent and reading the URL
 * its WebView loaded. The server field is shared with the base class, so a test that stops it must
 * start it again and republish server_url.
 */
package com.cytalin.qianjie.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cytalin.qianjie.JobTestBase;
import com.cytalin.qianjie.MainActivity;
import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.model.UserModel;
import com.cytalin.qianjie.modules.account.identity.IdentityActivity;
import com.cytalin.qianjie.modules.account.identity.IdentityChildActivity;
import com.cytalin.qianjie.modules.account.login.LoginActivity;
import com.cytalin.qianjie.modules.community.CommunityFragment;
import com.cytalin.qianjie.modules.home.HomeFragment;
import com.cytalin.qianjie.modules.mall.MallFragment;
import com.cytalin.qianjie.modules.mall.detail.MallDetailActivity;
import com.cytalin.qianjie.modules.medicine.MedicineServiceFragment;
import com.cytalin.qianjie.modules.mine.message.messageList.MessageListActivity;
import com.cytalin.qianjie.modules.webview.CommonWebActivity;
import com.cytalin.qianjie.server.StubServer;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import storage.UserPrefs;

/** H3 home feed, H4 step the day, H5 banner, H6 article, H7 city, H8 shortcuts, M30 web pages. */
public class HomeJobsTest extends JobTestBase {

    /**
     * Prefix of the article page URL; the banner and article tests append the article id (3 and 6)
     * and compare the result with the WebView's last loaded URL.
     */
    private static final String ARTICLE = "http://www.appserver.example/api.php?s=/ajax/get_article/id/";
    /**
     * Prefix of the rehabilitation page URL; the logged-in shortcut test appends the signed-in
     * user's uid.
     */
    private static final String REHAB = "http://www.appserver.example/api.php?s=/ajax/get_pendikangfu&uid=";

    /** Signs in and sets the stage on the server and the device, as IdentityChildActivity does. */
    private static UserModel signIn(String phone, int type, int daysAgo) {
        // A plain sign-in comes first, so the check_growth call below applies to this account.
        signIn(phone);
        // The date is counted back from today, so daysAgo fixes the displayed day: 100 days ago
        // gives 14 weeks plus 2 days (14×7+2), with 280−100 = 180 days still to go.
        String date = LocalDate.now().minusDays(daysAgo).toString();
        // Type 3 sends a birth date and sex; every other type sends a last period date with a
        // 5-day period and a 28-day cycle.
        String query = type == 3 ? "&baby_birth=" + date + "&baby_sex=1"
                : "&last_menstrual=" + date + "&menstrual_days=5&menstrual_cycle=28";
        // The answer carries the user, with its growth data, under the data key.
        UserModel user = JSON.parseObject(get("s=check_growth&type=" + type + query)).getObject("data", UserModel.class);
        // Saving growth locally as well as on the server lets the home screen read the stage
        // without going through the identity screens.
        UserPrefs.saveGrowthInfo(RuntimeEnvironment.getApplication(), user.growth);
        return user;
    }

    /** MainActivity as the launcher starts it, with its permissions already granted. */
    private static MainActivity launch() {
        // The permissions ShellJobsTest uses are granted to the application before MainActivity is
        // built.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(ShellJobsTest.PERMS);
        // setup() runs the activity through create, start, resume and visible, so its views and
        // fragments exist when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // Only the fragments the support manager holds directly are searched, and the first
        // instance of the type wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // A missing fragment fails the test instead of returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View home(MainActivity main) {
        // The home fragment's root view; every home id lookup starts here.
        return page(main, HomeFragment.class).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(View root, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs the work the click posted before the caller asserts; network answers may
        // still need idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextName(Activity from) {
        Intent next = nextStarted(from);
        // Null when nothing was started, so a missing start fails the caller's class-name
        // comparison.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static RecyclerView articles(View home) {
        return home.findViewById(R.id.recyclerView);
    }

    /** Opens the web screen with the intent the caller built, and returns the URL its WebView was asked for. */
    private static String loadedUrl(Intent web) {
        // The activity is built from the captured intent, so it receives exactly the extras the
        // caller put there.
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, web).setup().get();
        // find locates the WebView by type inside fl_layout.
        WebView webView = find(activity.findViewById(R.id.fl_layout), WebView.class);
        // The shadow records the last loadUrl call, so the check compares URLs without fetching
        // any page.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void loggedOutHomeShowsBannerAndTheStagePromptOnly() {
        // Without a sign-in the banner still loads its three slides; only the stage prompt shows,
        // while the pregnancy card and the article list stay hidden.
        MainActivity main = launch();
        View home = home(main);
        ViewPager pages = find(home.findViewById(R.id.banner), ViewPager.class);
        assertTrue(idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3));
        assertTrue(idleUntil(() -> shown(home, R.id.ll_pregnancy_setting)));
        assertFalse(shown(home, R.id.rl_pregnancy));
        assertFalse(shown(home, R.id.recyclerView));
        // The danger self-test URL is set from the server's base address even when no one is
        // signed in.
        assertEquals(server.baseUrl() + "api.php?s=/ajax/get_gaowei", MyApplication.getDangerUrl());
    }

    @Test
    public void homeFeedFollowsTheStage() {
        // Type 1, ten days in: two articles show, with neither the pregnancy card nor the stage
        // prompt.
        signIn("13900000911", 1, 10);
        MainActivity main = launch();
        View planning = home(main);
        assertTrue(idleUntil(() -> articles(planning).getAdapter().getItemCount() == 2 && shown(planning, R.id.recyclerView)));
        assertFalse(shown(planning, R.id.rl_pregnancy));
        assertFalse(shown(planning, R.id.ll_pregnancy_setting));
        assertTrue(texts(planning).contains("备孕前要做哪些检查"));

        // Each signIn replaces the saved growth info and a fresh launch reads it: 100 days gives
        // 14 weeks + 2 days and 180 days to birth.
        signIn("13900000912", 2, 100);
        View home = home(launch());
        assertTrue(idleUntil(() -> shown(home, R.id.rl_pregnancy)));
        assertEquals("孕14周+2天", text(home, R.id.tv_pregnancy_weeks));
        assertEquals("距离宝宝出生还有 180 天", text(home, R.id.tv_baby_born));
        assertEquals("4克", text(home, R.id.tv_baby_weight));
        assertEquals("1.6厘米", text(home, R.id.tv_baby_hight));
        assertTrue(texts(home).contains("产检时间表"));

        // 290 days passes the 280-day term by 10, so the card reports a due date 10 days late
        // instead of a countdown.
        signIn("13900000913", 2, 290);
        View late = home(launch());
        assertTrue(idleUntil(() -> shown(late, R.id.rl_pregnancy)));
        assertEquals("宝宝预产期推迟 10 天", text(late, R.id.tv_baby_born));

        // Type 3 counts days since birth: a birth 40 days ago shows 40 days, together with an
        // article on newborn care.
        signIn("13900000914", 3, 40);
        View mother = home(launch());
        assertTrue(idleUntil(() -> shown(mother, R.id.rl_pregnancy)));
        assertEquals("宝宝出生 40 天", text(mother, R.id.tv_baby_born));
        assertTrue(texts(mother).contains("新生儿护理常识"));
    }

    @Test
    public void aNewUserWithoutStageSeesThePromptAndAFailedLoadHidesTheCard() {
        // Signed in without check_growth, so no growth info is saved: the prompt shows and the
        // articles stay hidden.
        signIn("13900000915");
        View fresh = home(launch());
        assertTrue(idleUntil(() -> shown(fresh, R.id.ll_pregnancy_setting)));
        assertFalse(shown(fresh, R.id.recyclerView));

        signIn("13900000916", 2, 30);
        MainActivity main = launch();
        View home = home(main);
        assertTrue(idleUntil(() -> shown(home, R.id.rl_pregnancy)));
        // Stopping the shared server makes every following request fail until it is started again.
        server.stop();
        try {
            // A day step that cannot reach the server says so and stops loading.
            tap(home, R.id.iv_right);
            assertTrue(toastShown("网络异常，请稍后重试"));
            assertFalse(shown(home, R.id.ll_loading));
            // After leaving for tab 1 and coming back to tab 0, the failed load leaves both the
            // card and the list hidden.
            ShellJobsTest.tap(ShellJobsTest.tabs(main).getViewAtPosition(1));
            ShellJobsTest.tap(ShellJobsTest.tabs(main).getViewAtPosition(0));
            assertTrue(idleUntil(() -> !shown(home, R.id.rl_pregnancy) && !shown(home, R.id.recyclerView)));
        } finally {
            // Later tests need a running server, so it is started again and its new base URL is
            // published through server_url, even when an assertion above fails.
            server = StubServer.start();
            System.setProperty("server_url", server.baseUrl());
        }
    }

    @Test
    public void stepThePregnancyDayBackAndForward() {
        // iv_right steps one day forward and iv_left one day back: from day 100 forward to +3 days
        // with 179 left, then back twice to +1 day with 181 left.
        signIn("13900000921", 2, 100);
        View home = home(launch());
        assertTrue(idleUntil(() -> shown(home, R.id.rl_pregnancy)));
        tap(home, R.id.iv_right);
        assertTrue(idleUntil(() -> text(home, R.id.tv_pregnancy_weeks).equals("孕14周+3天")));
        assertEquals("距离宝宝出生还有 179 天", text(home, R.id.tv_baby_born));
        tap(home, R.id.iv_left);
        assertTrue(idleUntil(() -> text(home, R.id.tv_pregnancy_weeks).equals("孕14周+2天")));
        tap(home, R.id.iv_left);
        assertTrue(idleUntil(() -> text(home, R.id.tv_pregnancy_weeks).equals("孕14周+1天")));
        assertEquals("距离宝宝出生还有 181 天", text(home, R.id.tv_baby_born));

        // For a mother, the forward step moves the count of days since birth from 40 to 41.
        signIn("13900000922", 3, 40);
        View mother = home(launch());
        assertTrue(idleUntil(() -> shown(mother, R.id.rl_pregnancy)));
        tap(mother, R.id.iv_right);
        assertTrue(idleUntil(() -> text(mother, R.id.tv_baby_born).equals("宝宝出生 41 天")));
    }

    @Test
    public void noDayBeforeTheFirstIsShownAsTheServerSays() {
        // Day 0 is the first day: stepping back shows the server's no-more-data toast, and the
        // card keeps week 0 with the full 280 days.
        signIn("13900000923", 2, 0);
        View home = home(launch());
        assertTrue(idleUntil(() -> shown(home, R.id.rl_pregnancy)));
        tap(home, R.id.iv_left);
        assertTrue(toastShown("没有更多数据了"));
        assertEquals("孕0周", text(home, R.id.tv_pregnancy_weeks));
        assertEquals("距离宝宝出生还有 280 天", text(home, R.id.tv_baby_born));
    }

    @Test
    public void bannersOpenTheGoodsOrTheWebPageAndHashOpensNothing() {
        MainActivity main = launch();
        ViewPager pages = find(home(main).findViewById(R.id.banner), ViewPager.class);
        assertTrue(idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3));
        // One slot per slide; a slot stays null when its click started nothing.
        Intent[] opened = new Intent[3];
        for (int i = 0; i < 3; i++) {
            // The jump is made without animation, so once idled the page sits exactly at the
            // pager's scroll offset.
            pages.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < pages.getChildCount(); c++) {
                View child = pages.getChildAt(c);
                // ViewPager keeps neighbouring pages as children too; only the child whose left
                // edge equals the scroll position is the slide on screen.
                if (child.getLeft() == pages.getScrollX()) {
                    child.performClick();
                }
            }
            // getNextStartedActivity removes the intent it returns, so each slot sees only the
            // start caused by its own click.
            opened[i] = shadowOf(main).getNextStartedActivity();
        }
        // Slide 1 opens goods 1, slide 2 (the hash link) opens nothing, and slide 3 opens article
        // 3 with sharing allowed.
        assertEquals(MallDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("1", opened[0].getStringExtra("id"));
        assertEquals(null, opened[1]);
        assertEquals(CommonWebActivity.class.getName(), opened[2].getComponent().getClassName());
        assertTrue(opened[2].getBooleanExtra("share", false));
        assertEquals(ARTICLE + "3", loadedUrl(opened[2]));
    }

    @Test
    public void readAnArticle() {
        signIn("13900000931", 3, 5);
        MainActivity main = launch();
        View home = home(main);
        // The wait also covers the second row's view holder, because a row exists only once the
        // list has laid it out.
        assertTrue(idleUntil(() -> articles(home).getAdapter().getItemCount() == 2 && shown(home, R.id.recyclerView)
                && articles(home).findViewHolderForAdapterPosition(1) != null));
        View row = articles(home).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("产后恢复从何开始", text(row, R.id.tv_title));
        // Tapping the row's layout opens article 6 in the web screen.
        tap(row, R.id.ll_layout);
        Intent web = nextStarted(main);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ARTICLE + "6", loadedUrl(web));
    }

    @Test
    public void pickACityFromTheList() {
        View home = home(launch());
        // The label is kept so the test can show that the locating row leaves it unchanged.
        String before = text(home, R.id.tv_position);
        tap(home, R.id.tv_position);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        ListView cities = find(picker.getWindow().getDecorView(), ListView.class);
        // Row 0 is the locating placeholder while no location is known.
        assertEquals("正在定位...", cities.getAdapter().getItem(0));
        // no fix comes: tapping the locate row picks nothing
        cities.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isShowing());
        assertEquals(before, text(home, R.id.tv_position));
        // Picking row 2 closes the dialog and puts that city on the label.
        cities.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing());
        assertEquals("上海", text(home, R.id.tv_position));
    }

    @Test
    public void shortcutsReachTheirTabsAndLoginGuardsTheRest() {
        MainActivity main = launch();
        View home = home(main);
        // The activity's own pager holds the bottom tabs; the community and mall fragments each
        // have an inner pager of their own.
        ViewPager tabsPager = main.findViewById(R.id.view_pager);
        // On a fresh start the categories are still loading: the one asked for shows once they arrive.
        tap(home, R.id.tv_specialist);
        // The tab switch happens at once; only the community categories arrive later.
        assertEquals(1, tabsPager.getCurrentItem());
        ViewPager community = page(main, CommunityFragment.class).getView().findViewById(R.id.view_pager);
        // Once the seven category pages have loaded, the specialist shortcut lands on index 4.
        assertTrue(idleUntil(() -> community.getChildCount() == 7));
        assertEquals(4, community.getCurrentItem());
        // Back from another tab returns to home, so each jump starts from tab 0.
        main.onBackPressed();
        tap(home, R.id.ll_community);
        assertEquals(1, tabsPager.getCurrentItem());
        main.onBackPressed();
        assertEquals(0, tabsPager.getCurrentItem());
        // Pairs of a shortcut id and the community page index it should select.
        int[][] jumps = {{R.id.tv_specialist, 4}, {R.id.tv_eating, 5}, {R.id.tv_talking, 6}, {R.id.tv_danger, 0}};
        for (int[] jump : jumps) {
            tap(home, jump[0]);
            assertEquals(1, tabsPager.getCurrentItem());
            assertEquals(jump[1], community.getCurrentItem());
            main.onBackPressed();
        }
        // Mall is tab 3; the gestation and drug shortcuts select mall pages 1 and 2.
        tap(home, R.id.ll_mall);
        assertEquals(3, tabsPager.getCurrentItem());
        main.onBackPressed();
        ViewPager mall = page(main, MallFragment.class).getView().findViewById(R.id.view_pager);
        tap(home, R.id.ll_gestation);
        // The check waits until the mall pager has its adapter before it expects page 1.
        assertTrue(idleUntil(() -> mall.getAdapter() != null && mall.getCurrentItem() == 1));
        main.onBackPressed();
        tap(home, R.id.ll_drug);
        assertEquals(3, tabsPager.getCurrentItem());
        assertEquals(2, mall.getCurrentItem());
        main.onBackPressed();

        // With no one signed in, each of these shortcuts starts login instead of its own screen.
        for (int id : new int[]{R.id.iv_message, R.id.ll_danger_self, R.id.ll_consumable, R.id.ll_pregnancy_after, R.id.tv_setting}) {
            tap(home, id);
            assertEquals(LoginActivity.class.getName(), nextName(main));
        }
        tap(home, R.id.tv_pregnancy_setting);
        Intent stage = nextStarted(main);
        assertEquals(IdentityChildActivity.class.getName(), stage.getComponent().getClassName());
        // With no stage saved, the stage screen gets ship_name 0; the -1 default makes a missing
        // extra fail.
        assertEquals(0, stage.getIntExtra("ship_name", -1));
    }

    @Test
    public void loggedInShortcutsOpenTheirScreensAndPages() {
        // Signed in as pregnant (type 2), 60 days in.
        UserModel user = signIn("13900000941", 2, 60);
        MainActivity main = launch();
        View home = home(main);
        assertTrue(idleUntil(() -> shown(home, R.id.rl_pregnancy)));
        tap(home, R.id.iv_message);
        assertEquals(MessageListActivity.class.getName(), nextName(main));
        tap(home, R.id.tv_setting);
        assertEquals(IdentityActivity.class.getName(), nextName(main));
        tap(home, R.id.tv_pregnancy_setting);
        Intent stage = nextStarted(main);
        assertEquals(IdentityChildActivity.class.getName(), stage.getComponent().getClassName());
        // ship_name carries the saved stage type, which is 2 here.
        assertEquals(2, stage.getIntExtra("ship_name", -1));
        for (int id : new int[]{R.id.ll_consumable, R.id.ll_pregnancy_after}) {
            tap(home, id);
            Intent web = nextStarted(main);
            // Rehab pages open without sharing; the true default makes a missing extra fail.
            assertFalse(web.getBooleanExtra("share", true));
            // Both shortcuts load the same rehab page for this uid.
            assertEquals(REHAB + user.uid, loadedUrl(web));
        }
    }

    @Test
    public void dangerSelfTestAndRehabPagesFromHomeAndMedicine() {
        UserModel user = signIn("13900000951", 1, 3);
        MainActivity main = launch();
        View home = home(main);
        String danger = server.baseUrl() + "api.php?s=/ajax/get_gaowei";
        // The danger URL is set by a load after launch, so the test waits until it holds the
        // server's address.
        assertTrue(idleUntil(() -> danger.equals(MyApplication.getDangerUrl())));
        tap(home, R.id.ll_danger_self);
        Intent web = nextStarted(main);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(danger, loadedUrl(web));

        // Tab 2 is the medicine page; its danger and measure items open the same URL as the home
        // shortcut.
        ShellJobsTest.tap(ShellJobsTest.tabs(main).getViewAtPosition(2));
        View medicine = page(main, MedicineServiceFragment.class).getView();
        for (int id : new int[]{R.id.ll_danger_self, R.id.tv_measure}) {
            tap(medicine, id);
            assertEquals(danger, loadedUrl(nextStarted(main)));
        }
        // The health item loads a rehab page on a different host from the home shortcuts, still
        // keyed by the uid.
        tap(medicine, R.id.ll_health);
        assertEquals("http://www.health-platform.example/api.php?s=/ajax/get_pendikangfu&uid=" + user.uid,
                loadedUrl(nextStarted(main)));
    }

    @Test
    public void medicinePagesNeedLogin() {
        // With no one signed in, all three medicine items start login.
        MainActivity main = launch();
        ShellJobsTest.tap(ShellJobsTest.tabs(main).getViewAtPosition(2));
        View medicine = page(main, MedicineServiceFragment.class).getView();
        for (int id : new int[]{R.id.ll_danger_self, R.id.tv_measure, R.id.ll_health}) {
            tap(medicine, id);
            assertEquals(LoginActivity.class.getName(), nextName(main));
        }
    }
}
