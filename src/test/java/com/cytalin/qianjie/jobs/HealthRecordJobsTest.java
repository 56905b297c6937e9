/*
 * Checks the medicine tab's entry points, the first-check health record form and its
 * all-information tab against the test server. The form tests fill the fields through pickers
 * (`fill`) and read the stored record back (`health`). They check that the BMI is worked out from
 * the chosen height and weight, that a later save updates the same record, and that the
 * empty-field checks run top to bottom. Pickers, dates and clicks come from RecordSeriesJobsTest.
 * Each test signs in with `phone()` before it opens the screens that need a user.
 */
package com.cytalin.qianjie.jobs;

import static com.cytalin.qianjie.jobs.RecordSeriesJobsTest.click;
import static com.cytalin.qianjie.jobs.RecordSeriesJobsTest.enc;
import static com.cytalin.qianjie.jobs.RecordSeriesJobsTest.idle;
import static com.cytalin.qianjie.jobs.RecordSeriesJobsTest.phone;
import static com.cytalin.qianjie.jobs.RecordSeriesJobsTest.pick;
import static com.cytalin.qianjie.jobs.RecordSeriesJobsTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cytalin.qianjie.JobTestBase;
import com.cytalin.qianjie.MainActivity;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.model.UserModel;
import com.cytalin.qianjie.modules.account.login.LoginActivity;
import com.cytalin.qianjie.modules.medicine.MedicineServiceFragment;
import com.cytalin.qianjie.modules.medicine.bloodFat.BloodFatActivity;
import com.cytalin.qianjie.modules.medicine.bloodPressure.BloodPressureActivity;
import com.cytalin.qianjie.modules.medicine.doctor.doctorsList.DoctorsListActivity;
import com.cytalin.qianjie.modules.medicine.doctor.myConsult.MyConsultActivity;
import com.cytalin.qianjie.modules.medicine.healthRecord.HealthRecordActivity;
import com.cytalin.qianjie.modules.medicine.sugar.SugarActivity;
import com.cytalin.qianjie.modules.medicine.waistHipCircumference.WaistHipCircumferenceActivity;
import com.cytalin.qianjie.modules.medicine.weight.WeightActivity;
import com.cytalin.qianjie.modules.webview.CommonWebActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import storage.UserPrefs;

/** M1–M4: the medicine tab, the first-check health record and the all-information tab. */
public class HealthRecordJobsTest extends JobTestBase {

    @Test
    public void m1_medicineTabEntries() {
        // The test drains every activity the start opened. The first assertion then sees only what
        // the tab tap starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops what the start opened
        }
        // Switches MainActivity to the medicine tab.
        main.setCurrentItem(2);
        idle();
        View tab = null;
        // The view of the last MedicineServiceFragment in the fragment list. It stays null if none
        // is attached, and the first tap would then fail.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tab = f instanceof MedicineServiceFragment ? f.getView() : tab;
        }
        // Still signed out, so the health-record entry leads to the login screen.
        tap(tab, R.id.tv_heatlth);
        assertOpened(main, LoginActivity.class);

        UserModel user = signIn(phone());
        // Each row pairs a view id on the tab with the screen its tap must open, once the user is
        // signed in.
        Object[][] entries = {{R.id.tv_heatlth, HealthRecordActivity.class}, {R.id.tv_weight, WeightActivity.class},
                {R.id.tv_blood_pressure, BloodPressureActivity.class}, {R.id.tv_waist, WaistHipCircumferenceActivity.class},
                {R.id.iv_doctor, DoctorsListActivity.class}, {R.id.ll_doctor, DoctorsListActivity.class},
                {R.id.ll_service, MyConsultActivity.class}, {R.id.tv_measure, CommonWebActivity.class},
                {R.id.ll_danger_self, CommonWebActivity.class}};
        for (Object[] entry : entries) {
            tap(tab, (Integer) entry[0]);
            assertOpened(main, (Class<?>) entry[1]);
        }
        tap(tab, R.id.ll_health);
        Intent web = assertOpened(main, CommonWebActivity.class);
        // The health entry opens a web page whose url ends with the signed-in user's uid.
        assertTrue(web.getStringExtra("url").endsWith("get_pendikangfu&uid=" + user.uid));
        tap(tab, R.id.tv_diet);
        // The diet entry opens nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void m2_viewHealthRecord() {
        signIn(phone());
        get("s=check_health&birthday=1990-05-01&high_risk=" + enc("妊娠期") + "&visit_time=2024-02-01&height=" + enc("160 公分")
                + "&weigth=" + enc("55 公斤") + "&bmi=21.48&blood_pressure=" + enc("120 mmHg/80 mmHg"));
        Activity record = Robolectric.buildActivity(HealthRecordActivity.class).setup().get();
        TextView birth = record.findViewById(R.id.tv_date_of_birth);
        // idleUntil returns whether the condition became true, so a load that never arrives fails
        // here.
        assertTrue(idleUntil(() -> birth.length() > 0));
        assertTrue(texts(record.getWindow().getDecorView()).containsAll(Arrays.asList("1990-05-01", "妊娠期",
                "2024-02-01", "160 公分", "55 公斤", "21.48", "120 mmHg/80 mmHg")));
    }

    /** A new user saves the form (BMI worked out from height and weight), then opens it again and changes the weight. */
    @Test
    public void m3_saveHealthRecordThenEditIt() {
        signIn(phone());
        Activity form = Robolectric.buildActivity(HealthRecordActivity.class).setup().get();
        settle();
        fill(form, false);
        // 45 kg over (1.50 m)² = 45 / 2.25 = 20.0, which String.valueOf of the double shows with
        // one decimal.
        assertEquals("20.0", ((TextView) form.findViewById(R.id.tv_BMI)).getText().toString());
        click(form, R.id.tv_submit);
        assertTrue(toastShown("保存成功"));
        JSONObject saved = health();
        assertEquals(Arrays.asList("1990-05-01", "妊娠期", "2024-02-01", "150 公分", "45 公斤", "20.0", "120 mmHg/80 mmHg"),
                Arrays.asList(saved.getString("birthday"), saved.getString("high_risk"), saved.getString("visit_time"),
                        saved.getString("height"), saved.getString("weigth"), saved.getString("bmi"), saved.getString("blood_pressure")));

        // A second screen loads the saved record. Waiting for the weight also means the loaded
        // height is present for the new BMI.
        Activity again = Robolectric.buildActivity(HealthRecordActivity.class).setup().get();
        TextView weight = again.findViewById(R.id.tv_weight);
        assertTrue(idleUntil(() -> "45 公斤".contentEquals(weight.getText())));
        click(again, R.id.tv_weight);
        pick("48 公斤");
        // The BMI takes the loaded height: 48 / (1.5 × 1.5).
        assertEquals(String.valueOf(48 / 2.25), ((TextView) again.findViewById(R.id.tv_BMI)).getText().toString());
        click(again, R.id.tv_submit);
        assertTrue(idleUntil(() -> "48 公斤".equals(health().getString("weigth"))));
        // The same record id after the second save, so editing updates the stored record instead
        // of adding one.
        assertEquals(saved.getString("id"), health().getString("id"));
        assertEquals("1990-05-01", health().getString("birthday"));
    }

    @Test
    public void m4_allInformationEntries() {
        signIn(phone());
        // The nickname is written to local prefs before the screen opens, and the second tab shows
        // it as the name.
        UserPrefs.setNickname(RuntimeEnvironment.getApplication(), "小芳");
        Activity record = Robolectric.buildActivity(HealthRecordActivity.class).setup().get();
        ((ViewGroup) record.findViewById(R.id.segmentTabLayout)).getChildAt(1).performClick();
        idle();
        assertEquals("小芳", ((TextView) record.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("123", ((TextView) record.findViewById(R.id.tv_info)).getText().toString());
        Object[][] entries = {{R.id.fl_option_blood_pressure, BloodPressureActivity.class},
                {R.id.fl_option_blood_fat, BloodFatActivity.class}, {R.id.fl_option_weight, WeightActivity.class},
                {R.id.fl_option_waist_hip_circumference, WaistHipCircumferenceActivity.class},
                {R.id.fl_option_hemoglobin, SugarActivity.class}};
        // Each option card must open its screen. `assertOpened` takes the started intent, so every
        // check sees only its own card's start.
        for (Object[] entry : entries) {
            click(record, (Integer) entry[0]);
            assertOpened(record, (Class<?>) entry[1]);
        }
        click(record, R.id.fl_diet);
        // The diet card opens nothing.
        assertNull(shadowOf(record).getNextStartedActivity());
    }

    /** Recreated (e.g. after a rotation), the screen still shows both tabs, and they switch pages. */
    @Test
    public void healthRecordTabsAfterRecreation() {
        signIn(phone());
        ActivityController<HealthRecordActivity> controller = Robolectric.buildActivity(HealthRecordActivity.class).setup();
        settle();
        // recreate() tears the activity down and builds it again. The checks then run on the new
        // instance.
        Activity record = controller.recreate().get();
        ViewGroup tabs = record.findViewById(R.id.segmentTabLayout);
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        idle();
        // After the switch the information page is shown and the form's submit button is not.
        assertTrue(record.findViewById(R.id.tv_name).isShown());
        assertFalse(record.findViewById(R.id.tv_submit).isShown());
    }

    /** The form names the first empty field, top to bottom; a server failure on save shows its message. */
    @Test
    public void healthRecordChecksEachFieldInOrder() {
        signIn(phone());
        Activity form = Robolectric.buildActivity(HealthRecordActivity.class).setup().get();
        settle();
        // With checks on, every field's missing-value toast is asserted, in order, before that
        // field is filled.
        fill(form, true);
        get("s=check_logout");
        click(form, R.id.tv_submit);
        // The form is complete, so the failure comes from the server: after the logout its message
        // is shown.
        assertTrue(toastShown("请先登录"));
    }

    /** Fills the first-check form field by field; with checks, submits before each field and expects its toast. */
    private static void fill(Activity form, boolean checks) {
        // toasts[i] is the message expected while fields[i] is the first empty field. The two
        // arrays must stay in the same order.
        String[] toasts = {"请选择出生日期", "请选择高危类型", "请选择接诊时间", "请选择身高", "请选择体重", "请选择血压"};
        int[] fields = {R.id.tv_date_of_birth, R.id.tv_danger_type, R.id.tv_clinic_time, R.id.tv_height, R.id.tv_weight, R.id.tv_blood_pressure};
        for (int i = 0; i < fields.length; i++) {
            // Without checks, only the first check is asserted. This proves the submit refuses an
            // empty form before filling starts.
            if (checks || i == 0) {
                click(form, R.id.tv_submit);
                assertTrue(toasts[i], toastShown(toasts[i]));
            }
            click(form, fields[i]);
            switch (i) {
                // Picks in month 5 are stored as "1990-05-01", as m3 reads back.
                case 0: pickDate(1990, 5, 1); break;
                case 1: pick("妊娠期"); break;
                case 2: pickDate(2024, 2, 1); break;
                case 3: pick("150 公分"); break;
                case 4: pick("45 公斤"); break;
                // The blood pressure field picks two values, which are saved as one text joined
                // with "/".
                default: pick("120 mmHg", "80 mmHg"); break;
            }
        }
    }

    /**
     * The signed-in user's stored record, the `data` object of the server's answer.
     */
    private static JSONObject health() {
        return JSON.parseObject(get("s=get_health")).getJSONObject("data");
    }

    /**
     * Runs the looper after the click, so a started activity or toast is recorded before the
     * caller checks for it.
     */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * Takes the next started intent and checks its target class. The intent is returned for
     * further checks, as m1 does with the web url.
     */
    private static Intent assertOpened(Activity from, Class<?> screen) {
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
