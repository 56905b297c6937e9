/*
 * Covers the find-a-doctor flow: the doctor list with its name box and its area and section
 * pickers, the paging of that list, and the doctor page. Shared static helpers lay a RecyclerView
 * out in full to read its rows (`rows`, `column`) and tap inside a row by its text (`tapRow`).
 * `showsRows` waits until a column equals the expected list. `pick` runs a picker screen that the
 * caller started and carries its result back. ConsultJobsTest and HealthRecordJobsTest reuse these
 * helpers, so a change to their behaviour affects those tests too.
 */
package com.cytalin.qianjie.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.qianjie.JobTestBase;
import com.cytalin.qianjie.MainActivity;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.modules.account.login.LoginActivity;
import com.cytalin.qianjie.modules.medicine.doctor.doctorsDetail.DoctorsDetailActivity;
import com.cytalin.qianjie.modules.medicine.doctor.doctorsList.DoctorsListActivity;
import com.cytalin.qianjie.modules.medicine.doctor.section.SectionActivity;
import com.cytalin.qianjie.modules.mine.address.selectAddress.SelectAddressActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** M23 find a doctor, M24 pick an area, M25 pick a section, M26 the doctor page. */
public class DoctorJobsTest extends JobTestBase {

    @Before
    public void setUp() {
        followTopActivity();
    }

    /** Lets the delayed work of the refresh layout (its 500 ms finish) run. */
    static void later() {
        // Moves the main looper's clock forward 2 seconds and runs what was posted for that time.
        // The refresh layout's 500 ms finish therefore runs before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Opens the medicine tab of MainActivity and taps the view with this id. */
    static Intent fromMedicineTab(int id) {
        // MainActivity is built fresh on each call. The caller gets only the intent that the tap
        // started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The looper is run empty after setup and again after the tab switch. This lets the tab's
        // fragment attach its views before findViewById looks for the id.
        shadowOf(Looper.getMainLooper()).idle();
        main.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(id).performClick();
        return nextStarted(main);
    }

    /** The item views of a list, laid out in full. */
    static List<View> rows(RecyclerView list) {
        // A RecyclerView that is not attached to a window lays out nothing until it is measured
        // and laid out. An exact width of 1080 and a height of at most 20000 pixels let every row
        // fit. Rows beyond that height would not be created, so they would be missing from the
        // result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Only the item views that the layout above bound are returned, in screen order.
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** The texts of each row's first TextView with this id. */
    static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            // Every row must hold a TextView with this id. Otherwise the cast or getText fails.
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Taps the view with this id in the first row showing the text. */
    static void tapRow(RecyclerView list, String text, int id) {
        // Rows are searched in order and only the first match is tapped. When two rows share the
        // text, the later one cannot be reached this way.
        for (View row : rows(list)) {
            if (texts(row).contains(text)) {
                row.findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + list);
    }

    /** Idles until the list shows exactly these texts under the id. */
    static void showsRows(RecyclerView list, int id, String... expected) {
        // With no expected texts, `want` is empty, and the call waits until the list has no rows.
        List<String> want = Arrays.asList(expected);
        idleUntil(() -> column(list, id).equals(want));
        // Asserted again after the wait, so a timeout fails with the expected and actual columns.
        assertEquals(want, column(list, id));
    }

    /** Runs the picker the caller started, taps the row, and hands its answer back to the caller. */
    static void pick(Activity caller, Class<? extends Activity> picker, String title, String row) {
        // The caller must already have started the picker. The next started intent is taken as its
        // launch.
        Intent intent = nextStarted(caller);
        assertEquals(picker.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(picker, intent).setup().get();
        assertEquals(title, ((TextView) screen.findViewById(R.id.tv_toolbar_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        idleUntil(() -> texts(list).contains(row));
        // Tapping a row's `ll_layout` is what makes the picker set its result and finish, as the
        // next assertion checks.
        tapRow(list, row, R.id.ll_layout);
        assertTrue(screen.isFinishing());
        // The caller is made the top activity again before the picker's result code and intent are
        // delivered to it, as the system would do.
        onTop(caller.getComponentName());
        shadowOf(caller).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void findDoctorByNameAndFilters() {
        Intent intent = fromMedicineTab(R.id.ll_doctor);
        DoctorsListActivity screen = Robolectric.buildActivity(DoctorsListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Four doctors in server order. The later filter steps check against this full list.
        showsRows(list, R.id.tv_name, "王丽华", "陈静", "李明", "赵敏");
        View first = rows(list).get(0);
        assertEquals("北京妇产医院", ((TextView) first.findViewById(R.id.tv_hospital)).getText().toString());
        assertEquals("产科 主任医师", ((TextView) first.findViewById(R.id.tv_section)).getText().toString());
        assertEquals("简介：从事产科临床工作三十年，擅长高危妊娠管理。",
                ((TextView) first.findViewById(R.id.tv_info)).getText().toString());

        EditText name = screen.findViewById(R.id.et_name);
        name.setText("陈");
        showsRows(list, R.id.tv_name, "陈静");
        // Clearing the name brings back the same four rows, so the name filter is not kept once
        // the box is empty.
        name.setText("");
        showsRows(list, R.id.tv_name, "王丽华", "陈静", "李明", "赵敏");

        // M24: province, then a city of it.
        screen.findViewById(R.id.fl_search_province).performClick();
        pick(screen, SelectAddressActivity.class, "选择省份", "广东省");
        assertEquals("广东省", ((TextView) screen.findViewById(R.id.tv_search_province)).getText().toString());
        // The province alone narrows the list to the doctors in that province.
        showsRows(list, R.id.tv_name, "李明", "赵敏");
        screen.findViewById(R.id.fl_search_city).performClick();
        pick(screen, SelectAddressActivity.class, "选择城市", "深圳市");
        assertEquals("深圳市", ((TextView) screen.findViewById(R.id.tv_search_city)).getText().toString());
        showsRows(list, R.id.tv_name, "赵敏");

        // M25: a section with no doctor in Shenzhen empties the list; another province clears the city.
        screen.findViewById(R.id.fl_search_office).performClick();
        pick(screen, SectionActivity.class, "选择科室", "营养科");
        assertEquals("营养科", ((TextView) screen.findViewById(R.id.tv_search_office)).getText().toString());
        // No expected names: the section and city together match no doctor, and the list is empty.
        showsRows(list, R.id.tv_name);
        screen.findViewById(R.id.fl_search_province).performClick();
        pick(screen, SelectAddressActivity.class, "选择省份", "上海市");
        // Picking a new province empties the city field, so the list shows everyone in the new
        // province.
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_search_city)).getText().toString());
        showsRows(list, R.id.tv_name, "陈静");
    }

    @Test
    public void doctorSearchRules() {
        // Built without an intent, unlike the test above, which opens the list from the medicine
        // tab.
        DoctorsListActivity screen = Robolectric.buildActivity(DoctorsListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        showsRows(list, R.id.tv_name, "王丽华", "陈静", "李明", "赵敏");

        // A city needs a province first.
        screen.findViewById(R.id.fl_search_city).performClick();
        assertTrue(toastShown("请先选择省份"));
        // The city picker is refused before anything starts while no province is set.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The end of paging: loading more adds nothing and keeps the rows once each.
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // The first refresh's delayed finish must run before another load can start. That is why
        // later() runs before each autoLoadMore or autoRefresh.
        later();
        assertTrue(refresh.autoLoadMore());
        settle();
        later();
        // Still four rows after loading more, so the end of paging neither adds rows nor repeats
        // them.
        assertEquals(4, rows(list).size());
        assertTrue(refresh.autoRefresh());
        settle();
        later();
        // A refresh replaces the rows instead of adding to them, and a load-more is still accepted
        // afterwards.
        assertEquals(4, rows(list).size());
        assertTrue(refresh.autoLoadMore());

        // No name matches: the list is empty.
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三丰");
        showsRows(list, R.id.tv_name);

        // The district level of the area picker (used by the address form) lists a city's districts.
        Activity districts = Robolectric.buildActivity(SelectAddressActivity.class, new Intent()
                .putExtra("ship_name", SelectAddressActivity.LEVEL_DISTRICT).putExtra("id", "4401")).setup().get();
        assertEquals("选择地区", ((TextView) districts.findViewById(R.id.tv_toolbar_title)).getText().toString());
        showsRows(districts.findViewById(R.id.recyclerView), R.id.tv_name, "天河区");
    }

    @Test
    public void doctorPage() {
        DoctorsListActivity list = Robolectric.buildActivity(DoctorsListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits until the list has the doctor's row before tapping it, because the list loads from
        // the server after setup.
        idleUntil(() -> column(rows, R.id.tv_name).contains("李明"));
        tapRow(rows, "李明", R.id.ll_layout);
        Intent intent = nextStarted(list);
        assertEquals(DoctorsDetailActivity.class.getName(), intent.getComponent().getClassName());
        DoctorsDetailActivity page = Robolectric.buildActivity(DoctorsDetailActivity.class, intent).setup().get();
        assertEquals("专家主页", ((TextView) page.findViewById(R.id.tv_toolbar_title)).getText().toString());
        TextView name = page.findViewById(R.id.tv_name);
        // The toolbar title is set at once, but the doctor's fields arrive with the server's
        // answer. The test therefore waits for the name before reading the other fields.
        idleUntil(() -> "李明".equals(name.getText().toString()));
        assertEquals("李明", name.getText().toString());
        assertEquals("广州市儿童医院", ((TextView) page.findViewById(R.id.tv_hospital)).getText().toString());
        assertEquals("儿科 主治医师", ((TextView) page.findViewById(R.id.tv_section)).getText().toString());
        assertEquals("简介：擅长新生儿疾病与儿童生长发育评估。", ((TextView) page.findViewById(R.id.tv_info)).getText().toString());
        // No one has asked this doctor anything here, so the thread list under the details is
        // empty.
        assertEquals(0, rows((RecyclerView) page.findViewById(R.id.recyclerView)).size());

        // Asking is behind the login.
        page.findViewById(R.id.tv_consult).performClick();
        // This test never signs in, so the ask button opens the login screen instead of the form.
        assertEquals(LoginActivity.class.getName(), nextStarted(page).getComponent().getClassName());

        // A doctor the server does not know: its message.
        Robolectric.buildActivity(DoctorsDetailActivity.class, new Intent().putExtra("id", "999")).setup();
        assertTrue(toastShown("专家不存在"));
    }
}
