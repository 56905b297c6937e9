/*
 * Drives the Mine tab and the screens it opens against the stub server, checking what each screen
 * shows and what the server keeps. Each test first creates a signed-in user with a stage through
 * `user` or `planning`, then starts `MainActivity` through `openMine` and keeps its controller in
 * `main`. The helpers below it then tap views and read intents from that activity. Taps idle the
 * main looper, and `idleUntil` or `idleFor` wait for the asynchronous server answers before
 * assertions read text or list rows. Server-side state is changed directly with `get` calls, such
 * as `check_logout`, to force the failure paths.
 */
package com.cytalin.qianjie.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cytalin.qianjie.JobTestBase;
import com.cytalin.qianjie.MainActivity;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.model.UserModel;
import com.cytalin.qianjie.modules.account.identity.IdentityChildActivity;
import com.cytalin.qianjie.modules.mall.MallFragment;
import com.cytalin.qianjie.modules.medicine.doctor.doctorsDetail.DoctorsDetailActivity;
import com.cytalin.qianjie.modules.mine.MineFragment;
import com.cytalin.qianjie.modules.mine.coupon.MyCouponActivity;
import com.cytalin.qianjie.modules.mine.credits.MyCreditsActivity;
import com.cytalin.qianjie.modules.mine.message.messageList.MessageListActivity;
import com.cytalin.qianjie.modules.mine.message.messageSetting.MessageSettingActivity;
import com.cytalin.qianjie.modules.mine.setting.SettingActivity;
import com.cytalin.qianjie.modules.webview.CommonWebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.suke.widget.SwitchButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storage.UserPrefs;

/** Mine jobs U1–U4 and U10–U14: the Mine tab, credits, coupons, messages, settings and help. */
public class MineJobsTest extends JobTestBase {

    /**
     * Sent with `s=login` to switch the server session between the accounts a test creates, so one
     * user can reply to another user's consultation.
     */
    private static final String PASSWORD = "e14fcd72fc01736928c70c08a0328de5";

    /**
     * Controller of the running `MainActivity`, set by `openMine`; `tab`, `fragment` and
     * `openFromMine` read it, so `openMine` must run before them.
     */
    private ActivityController<MainActivity> main;

    /** A signed-in user who has chosen a stage, as the identity screens leave it. */
    private static void user(String phone, String growth) {
        signIn(phone);
        UserModel answer = JSON.parseObject(get("s=check_growth&" + growth)).getObject("data", UserModel.class);
        UserPrefs.saveGrowthInfo(RuntimeEnvironment.getApplication(), answer.growth);
    }

    private static void planning(String phone) {
        // Type 1 is the planning stage; the 5 period days and 28-day cycle are what
        // `myPageShowsNameFromServerAndTheCurrentStage` later expects on the Mine page.
        user(phone, "type=1&last_menstrual=2024-05-01&menstrual_days=5&menstrual_cycle=28");
    }

    /** Starts the app and taps the Mine tab; returns the Mine page. */
    private View openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Each call to `getNextStartedActivity` removes one queued intent, so the loop empties the
        // queue and a later `nextStarted` sees only intents started by the test's own taps.
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // the permission request made at start
        }
        // Position 4 of the bottom navigation is taken as the Mine tab, which
        // `creditsExchangeGoesToTheMallTab` relies on by expecting Mall at 3.
        tab(4);
        return fragment(MineFragment.class).getView();
    }

    private void tab(int position) {
        ((AHBottomNavigation) main.get().findViewById(R.id.bottom_navigation)).getViewAtPosition(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first fragment of the given type among those the activity's support fragment
     * manager holds, or null when none is attached.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Taps the view (idling after, as ButterKnife lets the next tap through only then). */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a Mine row and opens the screen it starts. */
    private <T extends Activity> T openFromMine(View mine, int id, Class<T> screen) {
        tap(mine, id);
        Intent next = nextStarted(main.get());
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Joins the texts of each laid-out row with "|"; only attached child views are read, not every
     * adapter item, so a list longer than the screen would be cut short.
     */
    private static List<String> rows(Activity screen) {
        List<String> out = new ArrayList<>();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(String.join("|", texts(list.getChildAt(i))));
        }
        return out;
    }

    /**
     * Depth-first search in pre-order; returns the first `TextView` whose whole text equals the
     * given text, or null when no view matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lists each setting's `isSelect` in server order, so toggling off the second of three
     * switches that were on gives "1,0,1".
     */
    private static String switchesOnServer() {
        List<String> on = new ArrayList<>();
        JSONArray rows = JSON.parseObject(get("s=get_switch")).getJSONArray("data");
        for (int i = 0; i < rows.size(); i++) {
            on.add(rows.getJSONObject(i).getString("isSelect"));
        }
        return String.join(",", on);
    }

    /**
     * Advances the main looper's clock so that messages posted with a delay run, which plain
     * `idle` would leave queued.
     */
    private static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // ---- U1 ----

    @Test
    public void myPageShowsNameFromServerAndTheCurrentStage() {
        planning("13910000001");
        get("s=check_user&nickname=" + enc("小雨"));
        View mine = openMine();

        // The nickname is set on the server before the page opens, so the first check passes only
        // once the user-info answer has arrived and been copied into both the view and
        // `UserPrefs`.
        assertTrue(idleUntil(() -> "小雨".equals(text(mine, R.id.tv_name))));
        assertEquals("小雨", UserPrefs.getNickname(RuntimeEnvironment.getApplication()));
        // For the planning stage, the current-stage row replaces the planning choice row, while
        // the other two stages stay offered as choices.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_plan_pregnancy_current).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_plan_pregnancy).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_pregnancy).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_mother).getVisibility());
        assertEquals("5", text(mine, R.id.tv_plan_pregnancy_current_days));
        assertEquals("28", text(mine, R.id.tv_plan_pregnancy_current_cycle));
    }

    @Test
    public void myPageWithoutNicknameShowsUsernameAndAServerFailure() {
        planning("13910000002");
        get("s=check_logout");
        View mine = openMine();

        assertTrue(toastShown("请先登录"));
        assertEquals("13910000002", text(mine, R.id.tv_name));
    }

    // ---- U2 ----

    @Test
    public void changingStageOpensTheStageScreenAndMinePageShowsTheNewStage() {
        planning("13910000003");
        View mine = openMine();

        tap(mine, R.id.ll_plan_pregnancy_current);
        // The current-stage row reopens the form for the same stage (1), while the mother row asks
        // for stage 3.
        assertEquals(1, nextStarted(main.get()).getIntExtra("ship_name", 0));
        tap(mine, R.id.ll_mother);
        Intent next = nextStarted(main.get());
        assertEquals(IdentityChildActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("ship_name", 0));

        IdentityChildActivity child = Robolectric.buildActivity(IdentityChildActivity.class, next).setup().get();
        tap(child.getWindow().getDecorView(), R.id.tv_mother_baby_born);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date picker's month is zero-based, so month 2 becomes the "-03-" expected in
        // `tv_mother_current_date` below.
        date.updateDate(2024, 2, 8);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(child.getWindow().getDecorView(), R.id.tv_mother_baby_gender);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(picker, NumberPicker.class).setValue(1);
        withText(picker, "确定").performClick();
        tap(child.getWindow().getDecorView(), R.id.tv_submit);
        Intent back = nextStarted(child);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        // The returning intent is delivered to the same `MainActivity`, so the Mine view captured
        // before is still the live one and shows the new stage after the tab is tapped again.
        main.newIntent(back);
        tab(4);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_mother_current).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_mother).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_plan_pregnancy_current).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_plan_pregnancy).getVisibility());
        assertEquals("2024-03-08", text(mine, R.id.tv_mother_current_date));
    }

    // ---- U3, U4 ----

    @Test
    public void creditsShowTotalAndLog() {
        planning("13910000004");
        MyCreditsActivity credits = openFromMine(openMine(), R.id.ll_my_points, MyCreditsActivity.class);

        // Two rows are expected: the total header and one registration log whose middle field is a
        // date.
        assertTrue(idleUntil(() -> rows(credits).size() == 2));
        assertEquals("当前积分|200", rows(credits).get(0));
        assertTrue(rows(credits).get(1), rows(credits).get(1).matches("注册赠送\\|\\d{4}-\\d\\d-\\d\\d\\|200积分"));
    }

    @Test
    public void couponsShowBalanceAndLog() {
        planning("13910000005");
        MyCouponActivity coupons = openFromMine(openMine(), R.id.ll_my_voucher, MyCouponActivity.class);

        // The balance of 15 is the sum of the two registration vouchers, 5 and 10, which follow as
        // separate rows.
        assertTrue(idleUntil(() -> rows(coupons).size() == 3));
        assertEquals("抵用券余额（元）|15", rows(coupons).get(0));
        assertTrue(rows(coupons).get(1).startsWith("注册赠送|") && rows(coupons).get(1).endsWith("|5元"));
        assertTrue(rows(coupons).get(2).startsWith("注册赠送|") && rows(coupons).get(2).endsWith("|10元"));
    }

    @Test
    public void creditsAndCouponsShowAServerFailure() {
        planning("13910000006");
        get("s=check_logout");

        // Built directly without the Mine page; after the failed load only each list's header row
        // remains.
        MyCreditsActivity credits = Robolectric.buildActivity(MyCreditsActivity.class).setup().get();
        assertTrue(toastShown("请先登录"));
        assertEquals(Arrays.asList("当前积分"), rows(credits));
        // Clears the credits toast so the next check proves the coupons screen showed its own.
        ShadowToast.reset();
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        assertTrue(toastShown("请先登录"));
        assertEquals(Arrays.asList("抵用券余额（元）"), rows(coupons));
    }

    // ---- U10 ----

    @Test
    public void messagesListSystemAndConsultationRowsAndAConsultationOpensTheDoctor() {
        // Registers the account that later replies; `planning` then leaves the asking user signed
        // in.
        signIn("13910000017");
        planning("13910000007");
        get("s=check_consult&actionid=2&title=" + enc("孕期血糖") + "&description=" + enc("空腹血糖偏高怎么办"));
        // The new consultation is the first entry in the asker's list; its `id` is the thread the
        // reply is posted under.
        String thread = JSON.parseObject(get("s=get_consult_list")).getJSONArray("data").getJSONObject(0).getString("id");
        get("s=login&username=13910000017&password=" + PASSWORD);
        get("s=check_consult&pid=" + thread + "&description=" + enc("注意饮食"));
        get("s=login&username=13910000007&password=" + PASSWORD);

        MessageListActivity messages = openFromMine(openMine(), R.id.iv_message, MessageListActivity.class);
        assertTrue(idleUntil(() -> rows(messages).size() == 2));
        // Rows are ordered newest first: the consultation reply comes before the registration
        // welcome message.
        assertTrue(rows(messages).get(0).startsWith("13910000017回复了您的咨询|"));
        assertTrue(rows(messages).get(1).startsWith("欢迎注册，已赠送积分和抵用券|"));

        RecyclerView list = messages.findViewById(R.id.recyclerView);
        list.getChildAt(1).performClick();
        // A system-message row starts nothing when tapped.
        assertNull(shadowOf(messages).getNextStartedActivity());
        list.getChildAt(0).performClick();
        Intent doctor = shadowOf(messages).getNextStartedActivity();
        assertEquals(DoctorsDetailActivity.class.getName(), doctor.getComponent().getClassName());
        // The consultation was sent with `actionid=2`, and the consultation row opens the doctor
        // screen with that same id, as a string.
        assertEquals("2", doctor.getStringExtra("id"));
    }

    @Test
    public void messagesPageOnUntilTheEndAndShowAServerFailure() {
        signIn("13910000018");
        planning("13910000008");
        get("s=check_consult&actionid=1&title=" + enc("备孕") + "&description=" + enc("备孕要注意什么"));
        String thread = JSON.parseObject(get("s=get_consult_list")).getJSONArray("data").getJSONObject(0).getString("id");
        get("s=login&username=13910000018&password=" + PASSWORD);
        // Posts 21 replies so that, with the welcome message, there are 22 messages: one full page
        // of 20 and then 2 more.
        for (int i = 0; i < 21; i++) {
            get("s=check_consult&pid=" + thread + "&description=" + enc("回复" + i));
        }
        get("s=login&username=13910000008&password=" + PASSWORD);

        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        onTop(messages.getComponentName());
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = messages.findViewById(R.id.refreshLayout);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 20));
        // Lets the layout return to idle before the next auto load; `autoLoadMore` returns true
        // only when a load actually begins.
        idleFor(2000);
        assertTrue(refresh.autoLoadMore());
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 22));
        idleFor(2000);
        assertTrue(refresh.autoLoadMore());
        // The third page is empty, so after everything settles the count stays at 22.
        settle();
        assertEquals(22, list.getAdapter().getItemCount());

        idleFor(2000);
        get("s=check_logout");
        // A failed refresh shows the login toast but keeps the 22 rows already loaded.
        assertTrue(refresh.autoRefresh());
        assertTrue(toastShown("请先登录"));
        assertEquals(22, list.getAdapter().getItemCount());
    }

    // ---- U11 ----

    @Test
    public void pushSwitchesAreKeptByTheServer() {
        planning("13910000009");
        SettingActivity setting = openFromMine(openMine(), R.id.ll_setting_and_help, SettingActivity.class);
        tap(setting.getWindow().getDecorView(), R.id.ll_message_setting);
        Intent next = nextStarted(setting);
        MessageSettingActivity switches = Robolectric.buildActivity(MessageSettingActivity.class, next).setup().get();

        // The three rows show the system, expert-reply and order switches, all on at first, as the
        // "1,0,1" check below shows.
        assertTrue(idleUntil(() -> rows(switches).size() == 3));
        assertEquals(Arrays.asList("系统消息", "专家回复", "订单通知"), rows(switches));
        RecyclerView list = switches.findViewById(R.id.recyclerView);
        find(list.getChildAt(1), SwitchButton.class).toggle();
        // Gives the switch's delayed send time to run before the server is polled.
        idleFor(1000);
        assertTrue(idleUntil(() -> "1,0,1".equals(switchesOnServer())));

        // A second screen built from the same intent reads the stored state back from the server:
        // row 0 on and row 1 off.
        MessageSettingActivity again = Robolectric.buildActivity(MessageSettingActivity.class, next).setup().get();
        RecyclerView list2 = again.findViewById(R.id.recyclerView);
        assertTrue(idleUntil(() -> list2.getChildCount() == 3));
        assertTrue(find(list2.getChildAt(0), SwitchButton.class).isChecked());
        assertFalse(find(list2.getChildAt(1), SwitchButton.class).isChecked());

        get("s=check_logout");
        // A row bound again to another setting, as scrolling does, sends nothing.
        list2.getAdapter().onBindViewHolder(list2.getChildViewHolder(list2.getChildAt(1)), 0);
        idleFor(1000);
        settle();
        assertFalse(ShadowToast.showedToast("请先登录"));
        // Rebinding row 1 to position 0 takes that setting's checked state without any server
        // call, so no toast appears.
        assertTrue(find(list2.getChildAt(1), SwitchButton.class).isChecked());
        // A real toggle does send, and with the session ended it shows the login toast.
        find(list2.getChildAt(2), SwitchButton.class).toggle();
        idleFor(1000);
        assertTrue(toastShown("请先登录"));
    }

    // ---- U12 ----

    @Test
    public void recommendDownloadOpensTheWebPageWithMyId() {
        planning("13910000010");
        CommonWebActivity web = openFromMine(openMine(), R.id.ll_recommended_download, CommonWebActivity.class);

        // The page URL is the configured server URL, the `get_tgurl` path and the signed-in user's
        // uid.
        String url = web.getString(R.string.server_url) + "/api.php?s=/ajax/get_tgurl/uid/"
                + UserPrefs.getUId(RuntimeEnvironment.getApplication());
        assertEquals(url, shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.tv_share).getVisibility());
    }

    // ---- U13 ----

    @Test
    public void creditsExchangeGoesToTheMallTab() {
        planning("13910000011");
        View mine = openMine();
        tap(mine, R.id.ll_credits_exchange);

        // The Mine credits-exchange row switches both the pager and the bottom navigation to index
        // 3, where the Mall fragment lives.
        assertEquals(3, ((ViewPager) main.get().findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(3, ((AHBottomNavigation) main.get().findViewById(R.id.bottom_navigation)).getCurrentItem());
        assertTrue(fragment(MallFragment.class).isSupportVisible());
        assertFalse(fragment(MineFragment.class).isSupportVisible());
    }

    // ---- U14 ----

    @Test
    public void feedbackIsSentToTheServer() {
        planning("13910000012");
        SettingActivity setting = openFromMine(openMine(), R.id.ll_setting_and_help, SettingActivity.class);
        View screen = setting.getWindow().getDecorView();
        TextView content = setting.findViewById(R.id.et_content);

        content.setText("希望增加孕期食谱");
        tap(screen, R.id.tv_submit);
        // A successful send shows the thank-you toast, reaches the server's feedback store and
        // empties the input.
        assertTrue(toastShown("感谢您的反馈"));
        assertTrue(server.feedback().contains("希望增加孕期食谱"));
        assertEquals("", content.getText().toString());
    }

    @Test
    public void feedbackNeedsTextAndShowsAServerFailure() {
        planning("13910000013");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View screen = setting.getWindow().getDecorView();
        TextView content = setting.findViewById(R.id.et_content);

        // Text of only spaces counts as empty and is rejected before any request is made.
        content.setText("   ");
        tap(screen, R.id.tv_submit);
        assertTrue(toastShown("请输入反馈内容"));
        get("s=check_logout");
        content.setText("无法上传头像");
        tap(screen, R.id.tv_submit);
        assertTrue(toastShown("请先登录"));
        // On a failed send nothing is stored and the typed text is kept so it can be sent again.
        assertFalse(server.feedback().contains("无法上传头像"));
        assertEquals("无法上传头像", content.getText().toString());
    }
}
