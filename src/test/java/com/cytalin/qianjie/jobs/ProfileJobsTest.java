/*
 * Tests the stage chooser, its three stage forms, the member profile with avatar upload, and
 * logging out, all against the stub server. Shared helpers from `AccountJobsTest` (`click`,
 * `open`, `started`, `expectToast`) are used together with the local ones here. The local helpers
 * drive dialogs by confirming a date picker, turning option wheels by index, and clicking dialog
 * text. Each test signs in a fresh account, fills a form through those helpers and then checks
 * both the local `UserPrefs` copy and, where relevant, the user record returned by `serverUser`.
 * `a10_failedSubmitEndsLoading` stops the shared server and must start a new one before returning,
 * because later tests reach it through the `server_url` property.
 */
package com.cytalin.qianjie.jobs;

import static com.cytalin.qianjie.jobs.AccountJobsTest.app;
import static com.cytalin.qianjie.jobs.AccountJobsTest.click;
import static com.cytalin.qianjie.jobs.AccountJobsTest.expectToast;
import static com.cytalin.qianjie.jobs.AccountJobsTest.open;
import static com.cytalin.qianjie.jobs.AccountJobsTest.started;
import static com.cytalin.qianjie.jobs.AccountJobsTest.str;
import static com.cytalin.qianjie.jobs.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cytalin.qianjie.JobTestBase;
import com.cytalin.qianjie.MainActivity;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.modules.account.identity.IdentityActivity;
import com.cytalin.qianjie.modules.account.identity.IdentityChildActivity;
import com.cytalin.qianjie.modules.account.memberInfo.MemberInfoActivity;
import com.cytalin.qianjie.server.StubServer;
import com.yuyh.library.imgsel.ui.ISListActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import storage.AppPrefs;
import storage.UserPrefs;

/** Jobs A7–A14: my stage, its three forms, my profile and avatar, log out. */
public class ProfileJobsTest extends JobTestBase {

    static void pickDate(LocalDate date) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // `DatePickerDialog` months are zero-based, so one is subtracted from the `LocalDate`
        // month; the positive button then delivers the date to the form.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the wheels of the open option picker to these indexes and confirms. */
    static void pickOptions(int... indexes) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> wheels = findAll(root, NumberPicker.class);
        for (int i = 0; i < indexes.length; i++) {
            ((NumberPicker) wheels.get(i)).setValue(indexes[i]);
        }
        for (View view : findAll(root, TextView.class)) {
            if ("确定".contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the root and all its descendants of the given type in pre-order, so the order
     * follows the view tree.
     */
    static List<View> findAll(View root, Class<?> type) {
        List<View> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the user record the server now holds, for comparing with what the screens saved.
     */
    static JSONObject serverUser() {
        return JSON.parseObject(get("s=get_user_info")).getJSONObject("data").getJSONObject("user");
    }

    /**
     * Type 1, 2 and 3 open the planning, pregnancy and mother forms, matching the `ship_name`
     * values the stage chooser sends.
     */
    static IdentityChildActivity identityForm(int type) {
        Intent intent = new Intent(app(), IdentityChildActivity.class).putExtra("ship_name", type);
        return Robolectric.buildActivity(IdentityChildActivity.class, intent).setup().get();
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void a7_chooseStage_fromMineAtStart() {
        signIn("13800000701");
        MainActivity main = main();
        // A signed-in user with no stage is told to choose one, and `MainActivity` opens the stage
        // chooser itself.
        expectToast("请先选择您的身份");
        IdentityActivity identity = open(main, IdentityActivity.class);
        assertEquals(str(R.string.identity_title), text(identity, R.id.tv_toolbar_title));

        int[] images = {R.id.iv_plan_pregnancy, R.id.iv_pregnancy, R.id.iv_mother};
        for (int i = 0; i < images.length; i++) {
            click(identity, images[i]);
            Intent form = started(identity, IdentityChildActivity.class);
            assertEquals(i + 1, form.getIntExtra("ship_name", 0));
        }
    }

    @Test
    public void a8_planPregnancy() {
        signIn("13800000801");
        IdentityChildActivity form = identityForm(1);
        assertEquals(str(R.string.identity_title_plan_pregnancy), text(form, R.id.tv_identity_title));
        // Submit checks fields in order: a missing last period date is reported before a missing
        // period.
        click(form, R.id.tv_submit);
        expectToast(str(R.string.identity_toast_last_day));

        click(form, R.id.tv_plan_pregnancy_last_day);
        pickDate(LocalDate.of(2025, 3, 8));
        click(form, R.id.tv_submit);
        expectToast(str(R.string.identity_toast_period));
        click(form, R.id.tv_plan_pregnancy_period);
        // The first wheel's index 3 gives 5 days and the second's index 8 gives a 28-day cycle, so
        // the wheels start at 2 and 20.
        pickOptions(3, 8);
        assertEquals("经期5天，周期28天", text(form, R.id.tv_plan_pregnancy_period));
        click(form, R.id.tv_submit);

        started(form, MainActivity.class);
        assertEquals(1, UserPrefs.getGrowthType(app()));
        assertEquals("2025-03-08", UserPrefs.getLastMenstrual(app()));
        assertEquals("5", UserPrefs.getMenstrualDays(app()));
        assertEquals("28", UserPrefs.getMenstrualCycle(app()));
    }

    @Test
    public void a9_pregnancy_datesFillEachOther() {
        signIn("13800000901");
        IdentityChildActivity form = identityForm(2);
        assertEquals(str(R.string.identity_title_pregnancy), text(form, R.id.tv_identity_title));
        click(form, R.id.tv_submit);
        expectToast(str(R.string.identity_toast_EDD));

        click(form, R.id.tv_pregnancy_EDD);
        pickDate(LocalDate.of(2025, 12, 1));
        // Picking the due date fills the last period as 280 days earlier.
        assertEquals(LocalDate.of(2025, 12, 1).minusDays(280).toString(), text(form, R.id.tv_pregnancy_last_day));
        click(form, R.id.tv_pregnancy_last_day);
        pickDate(LocalDate.of(2025, 2, 10));
        // Picking the last period afterwards recomputes the due date as that day plus 280 days, so
        // the stored birth date is the recomputed one, not the first pick.
        assertEquals(LocalDate.of(2025, 2, 10).plusDays(280).toString(), text(form, R.id.tv_pregnancy_EDD));
        click(form, R.id.tv_submit);
        expectToast(str(R.string.identity_toast_period));
        click(form, R.id.tv_pregnancy_period);
        // With the same wheel offsets, indexes 4 and 10 give 6 days and a 30-day cycle.
        pickOptions(4, 10);
        click(form, R.id.tv_submit);

        started(form, MainActivity.class);
        assertEquals(2, UserPrefs.getGrowthType(app()));
        assertEquals("2025-11-17", UserPrefs.getBabyBirth(app()));
        assertEquals("2025-02-10", UserPrefs.getLastMenstrual(app()));
        assertEquals("6", UserPrefs.getMenstrualDays(app()));
        assertEquals("30", UserPrefs.getMenstrualCycle(app()));
    }

    @Test
    public void a10_newMother() {
        signIn("13800001001");
        IdentityChildActivity form = identityForm(3);
        assertEquals(str(R.string.identity_title_mother), text(form, R.id.tv_identity_title));
        click(form, R.id.tv_submit);
        expectToast(str(R.string.identity_toast_baby_born));
        click(form, R.id.tv_mother_baby_born);
        pickDate(LocalDate.of(2025, 6, 18));
        click(form, R.id.tv_submit);
        expectToast(str(R.string.identity_toast_baby_gender));
        click(form, R.id.tv_mother_baby_gender);
        // Gender index 1 is shown as "小公主" and stored as baby sex 1.
        pickOptions(1);
        assertEquals("小公主", text(form, R.id.tv_mother_baby_gender));
        click(form, R.id.tv_submit);

        started(form, MainActivity.class);
        assertEquals(3, UserPrefs.getGrowthType(app()));
        assertEquals("2025-06-18", UserPrefs.getBabyBirth(app()));
        assertEquals(1, UserPrefs.getBabySex(app()));
    }

    /** A10 with the server out of reach: the error shows and the form's loading overlay goes. */
    @Test
    public void a10_failedSubmitEndsLoading() {
        signIn("13800001002");
        IdentityChildActivity form = identityForm(3);
        click(form, R.id.tv_mother_baby_born);
        pickDate(LocalDate.of(2025, 6, 18));
        click(form, R.id.tv_mother_baby_gender);
        pickOptions(0);
        onTop(form.getComponentName());
        // Stopping the server makes the submit fail, so the form must show the load error and hide
        // its loading overlay.
        server.stop();
        try {
            click(form, R.id.tv_submit);
            expectToast(str(R.string.load_error));
            assertEquals(View.GONE, form.findViewById(R.id.ll_loading).getVisibility());
        } finally {
            // Starts a fresh server and points `server_url` at it so the tests after this one
            // still reach a running server.
            server = StubServer.start();
            System.setProperty("server_url", server.baseUrl());
        }
    }

    @Test
    public void a11_a12_a13_profileAvatarAndSave() throws Exception {
        signIn("13800001101");
        get("s=check_user&type=" + enc("会员") + "&nickname=" + enc("小林") + "&relation=" + enc("母亲") + "&email=lin@example.com");
        MainActivity main = main();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(MainActivity.TAB_MINE);
        // Drops intents queued while `MainActivity` started, so `open` finds the one started by
        // the member-info row.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.ll_member_info).performClick();
        MemberInfoActivity member = open(main, MemberInfoActivity.class);
        assertTrue(idleUntil(() -> "13800001101".equals(text(member, R.id.et_mobile))));
        assertEquals("会员", text(member, R.id.tv_membership));
        assertEquals("小林", text(member, R.id.et_name));
        assertEquals("母亲", text(member, R.id.tv_relation));
        assertEquals("lin@example.com", text(member, R.id.et_email));
        assertEquals("小林", UserPrefs.getNickname(app()));

        File empty = new File(app().getExternalFilesDir(null), "empty.jpg");
        // A zero-byte file is not a readable image, so choosing it shows "请选择图片" and the default
        // head stays.
        Files.write(empty.toPath(), new byte[0]);
        choosePicture(member);
        expectToast("请选择图片");
        // The empty file is removed so the picker later lists exactly one file, as `choosePicture`
        // asserts.
        assertTrue(empty.delete());
        CircleImageView head = member.findViewById(R.id.circle_head);
        assertEquals(R.drawable.ic_normal_head, shadowOf(head.getDrawable()).getCreatedFromResId());
        File picture = new File(app().getExternalFilesDir(null), "head.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        choosePicture(member);
        // Choosing a real 8×8 PNG uploads it; the server's avatar field and the shown drawable
        // both change once the upload completes.
        assertTrue(idleUntil(() -> !serverUser().getString("avatar").isEmpty()));
        assertTrue(idleUntil(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.ic_normal_head));
        String avatar = serverUser().getString("avatar");

        click(member, R.id.tv_membership);
        // Index 1 on the membership wheel and on the relation wheel is expected to save "专家" and
        // "父亲" below.
        pickOptions(1);
        type(member, R.id.et_name, "林二");
        click(member, R.id.tv_relation);
        pickOptions(1);
        type(member, R.id.et_email, "er@example.com");
        click(member, R.id.tv_submit);
        expectToast("保存成功");
        assertTrue(member.isFinishing());
        JSONObject saved = serverUser();
        assertEquals("专家", saved.getString("type"));
        assertEquals("林二", saved.getString("nickname"));
        assertEquals("父亲", saved.getString("relation"));
        assertEquals("er@example.com", saved.getString("email"));
        // Saving the other fields leaves the uploaded avatar on the server unchanged.
        assertEquals(avatar, saved.getString("avatar"));
    }

    @Test
    public void a13_profileChecks() {
        signIn("13800001301");
        MemberInfoActivity member = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
        assertTrue(idleUntil(() -> "13800001301".equals(text(member, R.id.et_mobile))));
        // Checks run in order: membership, empty mobile, mobile format, name, then email, each
        // stopping the save with its own toast.
        click(member, R.id.tv_submit);
        expectToast("请选择会员身份");
        click(member, R.id.tv_membership);
        pickOptions(0);
        type(member, R.id.et_mobile, "");
        click(member, R.id.tv_submit);
        expectToast("请填写手机号");
        type(member, R.id.et_mobile, "12345");
        click(member, R.id.tv_submit);
        expectToast("请填写正确的手机号");
        type(member, R.id.et_mobile, "13800001301");
        click(member, R.id.tv_submit);
        expectToast("请填写姓名");
        type(member, R.id.et_name, "林");
        type(member, R.id.et_email, "lin@");
        click(member, R.id.tv_submit);
        expectToast("请填写正确的邮箱");
        assertFalse(member.isFinishing());
        // No check passed, so nothing was saved and the server's `type` is still empty.
        assertEquals("", serverUser().getString("type"));
    }

    @Test
    public void a14_logOut() {
        signIn("13800001401");
        get("s=check_growth&type=3&baby_birth=2025-06-18&baby_sex=0");
        UserPrefs.setGrowthType(app(), 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AHBottomNavigation tabs = main.findViewById(R.id.bottom_navigation);
        tabs.setCurrentItem(MainActivity.TAB_MINE);

        click(main, R.id.tv_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(findAll(dialog.getWindow().getDecorView(), TextView.class).stream()
                .anyMatch(v -> "确认退出？".contentEquals(((TextView) v).getText())));
        // Cancelling closes the dialog and leaves the user logged in.
        clickText(dialog, "取消");
        assertFalse(dialog.isShowing());
        assertTrue(AppPrefs.getIsLogin(app()));

        click(main, R.id.tv_logout);
        clickText(ShadowDialog.getLatestDialog(), "确定");
        expectToast("退出成功");
        assertFalse(AppPrefs.getIsLogin(app()));
        assertEquals("", UserPrefs.getUsername(app()));
        assertEquals(0, UserPrefs.getGrowthType(app()));
        Intent home = started(main, MainActivity.class);
        // The restart intent is delivered to the same activity and controller, which should show
        // the home tab afterwards.
        controller.newIntent(home);
        assertEquals(MainActivity.TAB_HOME, tabs.getCurrentItem());
        // Checks the server side too: `get_user_info` now returns code 0.
        assertEquals(0, JSON.parseObject(get("s=get_user_info")).getIntValue("code"));
    }

    /** Taps the avatar and chooses the one picture in the image selector. */
    static void choosePicture(MemberInfoActivity member) {
        click(member, R.id.circle_head);
        ShadowActivity.IntentForResult pick = shadowOf(member).getNextStartedActivityForResult();
        // The avatar tap must ask for a result with request code 1001.
        assertEquals(1001, pick.requestCode);
        ISListActivity picker = Robolectric.buildActivity(ISListActivity.class, pick.intent).setup().get();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        // The selector must list exactly one picture, so tests leave only one image file in the
        // app's external files folder.
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        // Passes the selector's result back to the member screen as its activity result for the
        // original request.
        shadowOf(member).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Clicks every `TextView` in the dialog whose text equals the given text, then idles so the
     * click's effects run.
     */
    static void clickText(Dialog dialog, String text) {
        for (View view : findAll(dialog.getWindow().getDecorView(), TextView.class)) {
            if (text.contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
