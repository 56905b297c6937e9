/*
 * Drives the five record series through one set of shared paths built on the Series table. Each
 * test signs in with a new phone number. It then puts records on the test server, either through
 * the add screen or directly by query (seed). Next it opens the history and detail screens by
 * launching, by hand, the intents each screen starts. Dialogs are found through Robolectric's
 * latest-dialog shadow, and the main looper is idled after every tap. Results are checked by
 * reading the server's list back (records), not the screens.
 */
package com.cytalin.qianjie.jobs;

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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cytalin.qianjie.JobTestBase;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.modules.medicine.bloodFat.BloodFatActivity;
import com.cytalin.qianjie.modules.medicine.bloodPressure.BloodPressureActivity;
import com.cytalin.qianjie.modules.medicine.bloodPressure.detail.BloodPressureDetailActivity;
import com.cytalin.qianjie.modules.medicine.sugar.SugarActivity;
import com.cytalin.qianjie.modules.medicine.waistHipCircumference.WaistHipCircumferenceActivity;
import com.cytalin.qianjie.modules.medicine.weight.WeightActivity;
import com.cytalin.qianjie.modules.medicine.weight.detail.WeightDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * M5–M22: the five record series (weight, blood pressure, blood fat, HbA1c, waist/hip). Their
 * screens are alike, so each job's test runs one shared path with the series' own pickers and
 * values; the rules they share are tested once.
 */
public class RecordSeriesJobsTest extends JobTestBase {

    /**
     * Exactly 10 characters: once it is typed, the counter reads 10/240, the least the add screens
     * accept. Every seeded record also carries it.
     */
    static final String DESC = "早饭后测量，感觉良好";
    /**
     * DESC without its last character, so 9 characters, one short of the minimum, which the save
     * refuses with the description toast.
     */
    static final String SHORT = "早饭后测量，感觉良";
    /**
     * Static counter behind phone(). It only grows during the run, so every sign-in uses a number
     * no earlier test used, and the empty-history test can expect no records.
     */
    private static int phones;

    /** One series: its add screen, the rows that open its pickers, two sets of picks and what the server keeps. */
    static final class Series {
        /**
         * Suffix the server queries are built from: check_<kind> adds a record and get_<kind>_list
         * reads the records back.
         */
        final String kind;
        final Class<? extends Activity> add;
        /**
         * Ids of the rows that open the series' option pickers, in the order the add screen checks
         * them; a, b and toasts are indexed in step with it.
         */
        final int[] rows;
        /**
         * a[i] holds one label per wheel of the picker that row i opens; e.g. PRESSURE's single
         * row has two wheels, 120 mmHg and 80 mmHg.
         */
        final String[][] a;
        /**
         * Second set of picks, used when a detail screen changes a record.
         */
        final String[][] b;
        /**
         * Server fields the picks are stored under. The one-row series all use TITLE, so their
         * combined value is stored as title.
         */
        final String[] keys;
        /**
         * Stored values matching a, one per key: two wheels make one value, so 120 mmHg and 80
         * mmHg are kept as 120/80 mmHg.
         */
        final String[] va;
        final String[] vb;
        /**
         * Text a history row shows for va, compared after trim().
         */
        final String shownA;
        /**
         * Toast the add screen shows while row i is still empty, listed in row order.
         */
        final String[] toasts;

        Series(String kind, Class<? extends Activity> add, int[] rows, String[][] a, String[][] b,
               String[] keys, String[] va, String[] vb, String shownA, String... toasts) {
            this.kind = kind;
            this.add = add;
            this.rows = rows;
            this.a = a;
            this.b = b;
            this.keys = keys;
            this.va = va;
            this.vb = vb;
            this.shownA = shownA;
            this.toasts = toasts;
        }
    }

    static final String[] TITLE = {"title"};
    static final Series WEIGHT = new Series("weight", WeightActivity.class, new int[]{R.id.rl_weight},
            new String[][]{{"60 公斤"}}, new String[][]{{"61 公斤"}}, TITLE,
            new String[]{"60 公斤"}, new String[]{"61 公斤"}, "60", "请选择体重");
    static final Series PRESSURE = new Series("blood_pressure", BloodPressureActivity.class, new int[]{R.id.rl_blood_pressure},
            new String[][]{{"120 mmHg", "80 mmHg"}}, new String[][]{{"130 mmHg", "85 mmHg"}}, TITLE,
            new String[]{"120/80 mmHg"}, new String[]{"130/85 mmHg"}, "120/80", "请选择血压");
    /**
     * The only series with four picker rows, so it has four keys, four toasts and one value per
     * row; its history text joins the four numbers with slashes.
     */
    static final Series FAT = new Series("blood_fat", BloodFatActivity.class,
            new int[]{R.id.rl_tc, R.id.rl_hdl, R.id.rl_tg, R.id.rl_ldl},
            new String[][]{{"5.2 mmol/L"}, {"1.3 mmol/L"}, {"1.7 mmol/L"}, {"3.1 mmol/L"}},
            new String[][]{{"4.8 mmol/L"}, {"1.5 mmol/L"}, {"1.2 mmol/L"}, {"2.9 mmol/L"}},
            new String[]{"tc", "hdl", "tg", "ldl"},
            new String[]{"5.2 mmol/L", "1.3 mmol/L", "1.7 mmol/L", "3.1 mmol/L"},
            new String[]{"4.8 mmol/L", "1.5 mmol/L", "1.2 mmol/L", "2.9 mmol/L"}, "5.2/1.3/1.7/3.1",
            "请选择总胆固醇", "请选择高密度脂蛋白胆固醇", "请选择甘油三酯", "请选择低密度脂蛋白胆固醇");
    static final Series SUGAR = new Series("sugar", SugarActivity.class, new int[]{R.id.rl_sugar},
            new String[][]{{"6.0%"}}, new String[][]{{"7.0%"}}, TITLE,
            new String[]{"6.0%"}, new String[]{"7.0%"}, "6.0%", "请选择糖化血红蛋白");
    static final Series WAIST = new Series("waist", WaistHipCircumferenceActivity.class, new int[]{R.id.rl_waist_hip_circumference},
            new String[][]{{"80厘米", "90厘米"}}, new String[][]{{"85厘米", "95厘米"}}, TITLE,
            new String[]{"80/90厘米"}, new String[]{"85/95厘米"}, "80/90", "请选择腰臀围");

    // ---- jobs ----

    @Test public void m5_addWeight() { addJob(WEIGHT); }
    @Test public void m6_weightHistory() { historyJob(WEIGHT); }
    @Test public void m7_viewAndSaveWeight() { detailJob(WEIGHT); }
    @Test public void m8_deleteWeight() { deleteJob(WEIGHT); }

    @Test public void m9_addBloodPressure() { addJob(PRESSURE); }

    @Test
    public void m10_bloodPressureHistoryRowsOpenTheirDetail() {
        ActivityController<Activity> history = historyJob(PRESSURE);
        Activity detail = openRow(history.get(), 1);
        assertEquals(BloodPressureDetailActivity.class, detail.getClass());
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("120/80 mmHg", "2024-03-01", DESC)));
    }

    @Test public void m11_addBloodFat() { addJob(FAT); }
    @Test public void m12_bloodFatHistory() { historyJob(FAT); }
    @Test public void m13_viewAndSaveBloodFat() { detailJob(FAT); }
    @Test public void m14_deleteBloodFat() { deleteJob(FAT); }

    @Test public void m15_addSugar() { addJob(SUGAR); }
    @Test public void m16_sugarHistory() { historyJob(SUGAR); }
    @Test public void m17_viewAndSaveSugar() { detailJob(SUGAR); }
    @Test public void m18_deleteSugar() { deleteJob(SUGAR); }

    @Test public void m19_addWaistHip() { addJob(WAIST); }
    @Test public void m20_waistHipHistory() { historyJob(WAIST); }
    @Test public void m21_viewAndSaveWaistHip() { detailJob(WAIST); }
    @Test public void m22_deleteWaistHip() { deleteJob(WAIST); }

    /** Fills the add screen, is stopped by a too short description, then saves; the server keeps the record. */
    private void addJob(Series x) {
        signIn(phone());
        Activity add = Robolectric.buildActivity(x.add).setup().get();
        fill(add, x.rows, x.a, 2024, 3, 5);
        type(add, SHORT);
        click(add, R.id.tv_save);
        // The description is checked last, so this toast also shows that the pickers and the date
        // were accepted.
        assertTrue(toastShown("请输入不少于10个字的描述"));
        assertFalse(add.isFinishing());
        type(add, DESC);
        // The counter counts characters, which is how DESC is known to be exactly 10.
        assertEquals("10/240", ((TextView) add.findViewById(R.id.tv_length)).getText().toString());
        click(add, R.id.tv_save);
        // The screen finishing is what marks the save as done; the looper is idled until it does.
        assertTrue(idleUntil(add::isFinishing));
        // Read back from the server rather than from the screen, so the check is on what was kept.
        JSONArray stored = records(x);
        assertEquals(1, stored.size());
        assertRecord(x, x.va, "2024-03-05", stored.getJSONObject(0));
    }

    /** Two records: the history opened from the add screen lists both, newest first. */
    private ActivityController<Activity> historyJob(Series x) {
        signIn(phone());
        // Seeded oldest first, so seeing 03-08 on top shows the list orders newest first, not by
        // insertion.
        seed(x, x.va, "2024-03-01");
        seed(x, x.vb, "2024-03-08");
        ActivityController<Activity> history = history(x, 2);
        RecyclerView list = history.get().findViewById(R.id.recyclerView);
        // The first text of a row is its date and the second its value.
        assertEquals("2024-03-08", texts(list.getChildAt(0)).get(0));
        List<String> older = texts(list.getChildAt(1));
        assertEquals("2024-03-01", older.get(0));
        assertEquals(x.shownA, older.get(1).trim());
        // Returned still running so m10 can open a row from it.
        return history;
    }

    /** A history row opens the record; changing it and saving stores the new values. */
    private void detailJob(Series x) {
        signIn(phone());
        seed(x, x.va, "2024-03-01");
        // The id the later save must keep.
        String id = records(x).getJSONObject(0).getString("id");
        Activity detail = openRow(history(x, 1).get(), 0);
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList(x.va)));
        assertTrue(shown.containsAll(Arrays.asList("2024-03-01", DESC, "10/240")));
        // New picks from b and a new date, the 9th, so every stored field differs from the seed.
        fill(detail, x.rows, x.b, 2024, 3, 9);
        click(detail, R.id.tv_save);
        assertTrue(idleUntil(detail::isFinishing));
        // The record itself is changed, under its id: no second record is added.
        JSONArray stored = records(x);
        assertEquals(1, stored.size());
        assertEquals(id, stored.getJSONObject(0).getString("id"));
        assertRecord(x, x.vb, "2024-03-09", stored.getJSONObject(0));
    }

    /** Delete on the record's screen removes it; the history shows it no more when it comes back. */
    private void deleteJob(Series x) {
        signIn(phone());
        seed(x, x.va, "2024-03-01");
        ActivityController<Activity> history = history(x, 1);
        Activity detail = openRow(history.get(), 0);
        click(detail, R.id.tv_delete);
        assertTrue(idleUntil(detail::isFinishing));
        assertEquals(0, records(x).size());
        // Pausing and resuming brings the history back to the front; the row count is then polled
        // until the deleted row is gone.
        history.pause().resume();
        RecyclerView list = history.get().findViewById(R.id.recyclerView);
        assertTrue(idleUntil(() -> list.getChildCount() == 0));
    }

    // ---- rules ----

    /** Each add screen checks its pickers, then the date, then a description of at least 10 characters. */
    @Test
    public void addScreensCheckEachFieldInOrder() {
        signIn(phone());
        for (Series x : Arrays.asList(WEIGHT, PRESSURE, FAT, SUGAR, WAIST)) {
            Activity add = Robolectric.buildActivity(x.add).setup().get();
            // For row i, saving first shows toast i and then row i is filled, so the next save
            // moves on to row i+1. FAT thus shows its four toasts in the order tc, hdl, tg, ldl.
            for (int i = 0; i < x.rows.length; i++) {
                click(add, R.id.tv_save);
                assertTrue(x.toasts[i], toastShown(x.toasts[i]));
                click(add, x.rows[i]);
                pick(x.a[i]);
            }
            // With every picker filled, the date is the next check.
            click(add, R.id.tv_save);
            assertTrue(toastShown("请选择日期"));
            click(add, R.id.rl_date);
            pickDate(2024, 3, 5);
            click(add, R.id.tv_save);
            assertTrue(toastShown("请输入不少于10个字的描述"));
            assertFalse(add.isFinishing());
        }
        // Only the weight list is read back; it stays empty because no save got past the checks.
        assertEquals(0, records(WEIGHT).size());
    }

    /** A record that is gone and a server that no longer knows the user: the server's message shows, the screen stays. */
    @Test
    public void serverFailuresShowTheirMessage() {
        signIn(phone());
        // An id the server has no record of, so loading the detail already fails.
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), WeightDetailActivity.class).putExtra("id", "999999");
        Activity detail = Robolectric.buildActivity(WeightDetailActivity.class, gone).setup().get();
        assertTrue(toastShown("记录不存在"));
        click(detail, R.id.tv_delete);
        assertTrue(toastShown("记录不存在"));
        assertFalse(detail.isFinishing());

        get("s=check_logout");
        // After the check_logout query above, a fully valid sugar save is refused with the log-in
        // message and the add screen stays open.
        Activity add = Robolectric.buildActivity(SugarActivity.class).setup().get();
        fill(add, SUGAR.rows, SUGAR.a, 2024, 3, 5);
        type(add, DESC);
        click(add, R.id.tv_save);
        assertTrue(toastShown("请先登录"));
        assertFalse(add.isFinishing());
    }

    /** A new user's history is empty; once the only page is in, asking for more asks the server no more. */
    @Test
    public void emptyHistoryAndEndOfPaging() {
        signIn(phone());
        // Zero rows holds at once, so settle() is what lets the first load finish.
        ActivityController<Activity> history = history(FAT, 0);
        settle();
        RecyclerView list = history.get().findViewById(R.id.recyclerView);
        assertEquals(0, list.getChildCount());
        SmartRefreshLayout refresh = history.get().findViewById(R.id.refreshLayout);
        // autoLoadMore returning false shows no load was started, and the footer's no-more-data
        // text confirms the end was reached.
        assertFalse(refresh.autoLoadMore());
        assertTrue(texts(refresh).contains("没有更多数据了"));
    }

    /** M6: a refresh that ends while a record opened from the history is on top is over when the history is back. */
    @Test
    public void refreshEndedUnderARecordIsOverOnReturn() {
        signIn(phone());
        seed(WEIGHT, WEIGHT.va, "2024-03-01");
        Activity history = history(WEIGHT, 1).get();
        SmartRefreshLayout refresh = history.findViewById(R.id.refreshLayout);
        // Lets the refresh delay left from opening the history run out, so autoRefresh can start a
        // new one.
        later();
        assertTrue(refresh.autoRefresh());
        ((RecyclerView) history.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.ll_layout).performClick();
        // The record screen is put on top through onTop while that refresh is still running.
        onTop(shadowOf(history).getNextStartedActivity().getComponent());
        assertTrue(idleUntil(() -> true));
        // Time passes under the record so the refresh's delayed finish runs. Back on the history,
        // autoRefresh succeeding proves that refresh had ended.
        later();
        onTop(history.getComponentName());
        assertTrue(refresh.autoRefresh());
    }

    // ---- helpers ----

    static String phone() {
        // Eleven digits for counts 1 to 9999; e.g. the first call gives 13600000001.
        return String.format("1360000%04d", ++phones);
    }

    static void idle() {
        // Runs every task already due on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the delayed work of the refresh layout (its 500 ms finish) run. */
    static void later() {
        // Moves the clock two seconds, well past that 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idled so the tap's work, including any dialog it opens, is done before the caller looks.
        idle();
    }

    static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
    }

    /** Opens each picker row and picks its labels, then picks the date. */
    static void fill(Activity activity, int[] rows, String[][] labels, int year, int month, int day) {
        // Rows are filled in array order, the order the screens check them.
        for (int i = 0; i < rows.length; i++) {
            click(activity, rows[i]);
            pick(labels[i]);
        }
        click(activity, R.id.rl_date);
        pickDate(year, month, day);
    }

    /** Turns each wheel of the open option picker to its label and taps "确定". */
    static void pick(String... labels) {
        // Works on the most recently shown dialog, so the picker row must have just been tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = all(dialog.getWindow().getDecorView());
        int wheel = 0;
        // Wheels are matched to labels in the breadth-first order that all() returns them.
        for (View v : views) {
            if (v instanceof NumberPicker) {
                NumberPicker picker = (NumberPicker) v;
                // The label is looked up by text among the wheel's displayed values, and the wheel
                // is set to its index.
                picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(labels[wheel++]));
            }
        }
        // Proves the picker had as many wheels as labels were given.
        assertEquals(labels.length, wheel);
        for (View v : views) {
            // Every view reading 确定 is clicked, which closes the picker with the chosen values.
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        idle();
    }

    static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so March (3) is passed as 2.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        // The list is also the queue: children appended during the walk are visited in turn,
        // giving a breadth-first order that starts at root.
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) out.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    out.add(group.getChildAt(j));
                }
            }
        }
        return out;
    }

    /** Builds the activity the intent names, as the system would start it. */
    static ActivityController<Activity> start(Intent intent) {
        try {
            // Resolves the activity class from the component name the intent carries; asSubclass
            // throws ClassCastException if it names a class that is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            @SuppressWarnings("unchecked")
            ActivityController<Activity> controller = (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
            return controller;
        } catch (ClassNotFoundException e) {
            // A class that cannot be found fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    /** The add screen's history, idled until it shows this many rows. */
    private ActivityController<Activity> history(Series x, int rows) {
        // A fresh add screen is built each time, since the history is reached only through its
        // history button.
        Activity add = Robolectric.buildActivity(x.add).setup().get();
        click(add, R.id.tv_history);
        // Robolectric records started intents without running them, so the history is launched
        // here by hand.
        Intent intent = nextStarted(add);
        onTop(intent.getComponent());
        ActivityController<Activity> history = start(intent);
        RecyclerView list = history.get().findViewById(R.id.recyclerView);
        // Waits for the exact row count, so a caller asking for 0 may return before any load.
        assertTrue(idleUntil(() -> list.getChildCount() == rows));
        return history;
    }

    /** Taps a history row and idles until the record's screen shows its date. */
    private Activity openRow(Activity history, int row) {
        RecyclerView list = history.findViewById(R.id.recyclerView);
        list.getChildAt(row).findViewById(R.id.ll_layout).performClick();
        // The record screen's intent is likewise launched by hand.
        Activity detail = start(nextStarted(history)).get();
        TextView date = detail.findViewById(R.id.tv_date);
        // A non-empty date shows the record's data has arrived.
        assertTrue(idleUntil(() -> date.length() > 0));
        return detail;
    }

    private static void seed(Series x, String[] values, String date) {
        // Adds a record through the server query instead of the screens; e.g. WEIGHT on 2024-03-01
        // sends s=check_weight&date=2024-03-01&description=…&title= followed by the encoded 60 公斤.
        StringBuilder query = new StringBuilder("s=check_" + x.kind + "&date=" + date + "&description=" + enc(DESC));
        for (int i = 0; i < x.keys.length; i++) {
            query.append('&').append(x.keys[i]).append('=').append(enc(values[i]));
        }
        // A code of 1 in the answer is taken as success; any other code fails the test.
        assertEquals(1, JSON.parseObject(get(query.toString())).getIntValue("code"));
    }

    private static JSONArray records(Series x) {
        // pageSize=100 reads every record these tests create in one page.
        return JSON.parseObject(get("s=get_" + x.kind + "_list&pageSize=100")).getJSONArray("data");
    }

    private static void assertRecord(Series x, String[] values, String date, JSONObject record) {
        // Each key's stored string must equal the expected value, and the date and DESC are
        // checked as well.
        for (int i = 0; i < x.keys.length; i++) {
            assertEquals(values[i], record.getString(x.keys[i]));
        }
        assertEquals(date, record.getString("date"));
        assertEquals(DESC, record.getString("description"));
    }

}
