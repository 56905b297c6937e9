/*
 * Checks the address jobs under Mine: the list opened from the Mine tab or in select mode, the add
 * and edit form with its province, city and area pickers, the default toggle, and deleting. Each
 * test creates a user through user() and seeds addresses on the server with saved(). Results are
 * read two ways: rows() flattens the list into one string per row, and onServer() reads the
 * addresses the server stores. The list's controller is kept in the list field so that
 * backOnList() can pause and resume it, and that resume is where the tests expect the list to
 * reload after a form closes.
 */
package com.cytalin.qianjie.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cytalin.qianjie.JobTestBase;
import com.cytalin.qianjie.MainActivity;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.model.UserModel;
import com.cytalin.qianjie.modules.mine.MineFragment;
import com.cytalin.qianjie.modules.mine.address.addAddress.AddAddressActivity;
import com.cytalin.qianjie.modules.mine.address.addressList.AddressListActivity;
import com.cytalin.qianjie.modules.mine.address.model.AddressModel;
import com.cytalin.qianjie.modules.mine.address.selectAddress.SelectAddressActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import storage.UserPrefs;

/** Mine jobs U5–U9: the address list, adding, editing, the default address and deleting. */
public class MineAddressJobsTest extends JobTestBase {

    /**
     * Set by openList(); backOnList() needs it, so the list must be opened through openList().
     */
    private ActivityController<AddressListActivity> list;

    private static void user(String phone) {
        signIn(phone);
        UserModel answer = JSON.parseObject(get("s=check_growth&type=1&last_menstrual=2024-05-01&menstrual_days=5&menstrual_cycle=28"))
                .getObject("data", UserModel.class);
        // The growth record the server returns is also kept in UserPrefs, so the app sees the same
        // user locally.
        UserPrefs.saveGrowthInfo(RuntimeEnvironment.getApplication(), answer.growth);
    }

    /** Saves an address on the server, as an earlier visit to the form would have. */
    private static void saved(String name, String phone, String province, String city, String district, String street) {
        get("s=check_address&consignee=" + enc(name) + "&phone=" + phone + "&province=" + enc(province)
                + "&city=" + enc(city) + "&district=" + enc(district) + "&address=" + enc(street));
    }

    /**
     * The server's addresses come back in the order they were saved, as the select-mode test
     * relies on.
     */
    private static JSONArray onServer() {
        return JSON.parseObject(get("s=get_address")).getJSONArray("data");
    }

    /** The address list as Mine's "收货地址" opens it. */
    private AddressListActivity openList(Intent intent) {
        // Built with setup(), so the screen is created, started and resumed before the test reads
        // it.
        list = Robolectric.buildActivity(AddressListActivity.class, intent).setup();
        return list.get();
    }

    private AddressListActivity openList() {
        return openList(new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class));
    }

    /** Back on the list after a screen it opened has closed. */
    private void backOnList() {
        list.pause().resume();
    }

    /**
     * Clicks and then idles the main looper, so handlers that the click posted have run before the
     * next check.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    private static List<String> rows(Activity screen) {
        List<String> out = new ArrayList<>();
        RecyclerView recycler = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            List<String> texts = texts(recycler.getChildAt(i));
            if (!texts.isEmpty()) {
                // Each non-empty row becomes its texts joined by |, such as name|phone|full
                // address|取消默认|编辑|删除; empty children are skipped.
                out.add(String.join("|", texts));
            }
        }
        return out;
    }

    /**
     * Indexes the RecyclerView's attached children, the same order in which rows() reads them.
     */
    private static View row(Activity screen, int index) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(index);
    }

    /** Taps the province, city or area field, picks the named place on the picker, and returns with it. */
    private static void pick(AddAddressActivity form, int field, String place) {
        tap(form, field);
        // The form starts the picker for a result. That request is taken so its intent can both
        // build the picker and carry the answer back.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SelectAddressActivity.class.getName(), request.intent.getComponent().getClassName());
        SelectAddressActivity picker = Robolectric.buildActivity(SelectAddressActivity.class, request.intent).setup().get();
        // The picker loads its places asynchronously, so the row with the named place is waited
        // for.
        assertTrue(idleUntil(() -> rows(picker).contains(place)));
        tap(row(picker, rows(picker).indexOf(place)));
        assertTrue(picker.isFinishing());
        // Handing the picker's own result code and intent back to the form plays the part of the
        // system returning from the picker.
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    // ---- U5 ----

    @Test
    public void addressListFromMineShowsMyAddressesDefaultFirst() {
        user("13920000001");
        saved("张三", "13800000001", "北京市", "北京市", "朝阳区", "建国路1号");
        saved("李四", "13800000002", "广东省", "深圳市", "南山区", "科技园2栋");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getViewAtPosition(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            mine = f instanceof MineFragment ? f.getView() : mine;
        }
        // Draining the started intents empties the queue, so the next intent read comes from the
        // tap on ll_shipping_address.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request made at start
        }
        tap(mine.findViewById(R.id.ll_shipping_address));
        Intent next = nextStarted(main);
        assertEquals(AddressListActivity.class.getName(), next.getComponent().getClassName());
        AddressListActivity addresses = openList(next);

        assertTrue(idleUntil(() -> rows(addresses).size() == 2));
        // The first saved address is listed first as the default and shows 取消默认; the other offers
        // 设为默认.
        assertEquals(Arrays.asList("张三|13800000001|北京市北京市朝阳区建国路1号|取消默认|编辑|删除",
                "李四|13800000002|广东省深圳市南山区科技园2栋|设为默认|编辑|删除"), rows(addresses));
        tap(row(addresses, 1));
        // When opened from Mine, tapping a row selects nothing and the list stays open.
        assertFalse(addresses.isFinishing());
    }

    @Test
    public void addressListInSelectModeReturnsTheTappedAddress() {
        user("13920000002");
        saved("张三", "13800000001", "北京市", "北京市", "朝阳区", "建国路1号");
        saved("李四", "13800000002", "广东省", "深圳市", "南山区", "科技园2栋");
        // The boolean ship_name extra opens the list in select mode, where tapping a row returns
        // it.
        AddressListActivity addresses = openList(new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)
                .putExtra("ship_name", true));

        assertTrue(idleUntil(() -> rows(addresses).size() == 2));
        tap(row(addresses, 1));
        assertTrue(addresses.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
        // The chosen address comes back as a parcelable AddressModel under the model extra.
        AddressModel chosen = shadowOf(addresses).getResultIntent().getParcelableExtra("model");
        assertEquals("李四", chosen.consignee);
        assertEquals("科技园2栋", chosen.address);
        // Its id must match the second address the server holds, which is the row that was tapped.
        assertEquals(onServer().getJSONObject(1).getString("address_id"), chosen.address_id);
    }

    // ---- U6 ----

    @Test
    public void addAddressWithThePickers() {
        user("13920000003");
        AddressListActivity addresses = openList();
        // With no addresses there is nothing to wait for, so the queue is settled before checking
        // that the list is empty.
        settle();
        assertTrue(rows(addresses).isEmpty());
        tap(addresses, R.id.ll_add);
        Intent next = nextStarted(addresses);
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, next).setup().get();

        type(form, R.id.et_name, "王五");
        type(form, R.id.et_phone, "13800000003");
        pick(form, R.id.tv_province, "北京市");
        pick(form, R.id.tv_city, "北京市");
        pick(form, R.id.tv_area, "朝阳区");
        // Another province drops the city and area picked under the first.
        pick(form, R.id.tv_province, "广东省");
        // Choosing another province must clear both the city and the area picked under the first;
        // joining the two texts lets one check cover both.
        assertEquals("", ((TextView) form.findViewById(R.id.tv_city)).getText() + "" + ((TextView) form.findViewById(R.id.tv_area)).getText());
        tap(form, R.id.tv_area);
        // Without a city, the area picker refuses to open.
        assertTrue(toastShown("请先选择所在城市"));
        pick(form, R.id.tv_city, "深圳市");
        pick(form, R.id.tv_area, "南山区");
        type(form, R.id.et_street, "深南大道100号");
        tap(form, R.id.tv_save);

        // Saving goes to the server first, and the form finishes once that succeeds.
        assertTrue(idleUntil(form::isFinishing));
        JSONObject stored = onServer().getJSONObject(0);
        assertEquals("王五", stored.getString("consignee"));
        // The four stored parts, joined, give the full address that the list shows.
        assertEquals("广东省深圳市南山区深南大道100号", stored.getString("province") + stored.getString("city")
                + stored.getString("district") + stored.getString("address"));
        backOnList();
        assertTrue(idleUntil(() -> rows(addresses).size() == 1));
        assertTrue(rows(addresses).get(0).startsWith("王五|13800000003|广东省深圳市南山区深南大道100号|"));
    }

    @Test
    public void addAddressChecksEachFieldInTurnAndShowsAServerFailure() {
        user("13920000004");
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();

        // Each save checks one field at a time in form order (name, phone, province, city, area,
        // street), so every toast names the first empty field.
        tap(form, R.id.tv_save);
        assertTrue(toastShown("请填写收件人姓名"));
        type(form, R.id.et_name, "王五");
        tap(form, R.id.tv_save);
        assertTrue(toastShown("请填写手机号"));
        type(form, R.id.et_phone, "13800000003");
        tap(form, R.id.tv_save);
        assertTrue(toastShown("请选择所在省份"));
        // The city picker needs a province and the area picker needs a city; both refuse with a
        // toast until then.
        tap(form, R.id.tv_city);
        assertTrue(toastShown("请先选择所在省份"));
        pick(form, R.id.tv_province, "上海市");
        tap(form, R.id.tv_area);
        assertTrue(toastShown("请先选择所在城市"));
        tap(form, R.id.tv_save);
        assertTrue(toastShown("请选择所在城市"));
        pick(form, R.id.tv_city, "上海市");
        tap(form, R.id.tv_save);
        assertTrue(toastShown("请选择所在地区"));
        pick(form, R.id.tv_area, "徐汇区");
        tap(form, R.id.tv_save);
        assertTrue(toastShown("请选择所在街道"));
        // No failed check has reached the server.
        assertTrue(onServer().isEmpty());

        type(form, R.id.et_street, "漕溪北路8号");
        get("s=check_logout");
        // After logging out on the server, the complete form is refused with the server's 请先登录 and
        // stays open.
        tap(form, R.id.tv_save);
        assertTrue(toastShown("请先登录"));
        assertFalse(form.isFinishing());
    }

    // ---- U7 ----

    @Test
    public void editAddressFromItsRow() {
        user("13920000005");
        saved("张三", "13800000001", "北京市", "北京市", "朝阳区", "建国路1号");
        AddressListActivity addresses = openList();
        assertTrue(idleUntil(() -> rows(addresses).size() == 1));
        tap(row(addresses, 0).findViewById(R.id.tv_edit));
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, nextStarted(addresses)).setup().get();

        assertEquals("张三", ((TextView) form.findViewById(R.id.et_name)).getText().toString());
        assertEquals("朝阳区", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());
        // The edit form shows the stored area, but it has no province picked, so the city picker
        // still asks for one first.
        tap(form, R.id.tv_city);
        assertTrue(toastShown("请先选择所在省份"));
        type(form, R.id.et_name, "张三丰");
        type(form, R.id.et_street, "建国路88号");
        tap(form, R.id.tv_save);

        assertTrue(idleUntil(form::isFinishing));
        // Saving an edit updates the address in place, so the server still holds one.
        assertEquals(1, onServer().size());
        assertEquals("张三丰", onServer().getJSONObject(0).getString("consignee"));
        assertEquals("建国路88号", onServer().getJSONObject(0).getString("address"));
        backOnList();
        assertTrue(idleUntil(() -> rows(addresses).get(0).startsWith("张三丰|13800000001|北京市北京市朝阳区建国路88号|")));
    }

    // ---- U8 ----

    @Test
    public void setAndUnsetTheDefaultAddress() {
        user("13920000006");
        saved("张三", "13800000001", "北京市", "北京市", "朝阳区", "建国路1号");
        saved("李四", "13800000002", "广东省", "深圳市", "南山区", "科技园2栋");
        AddressListActivity addresses = openList();
        assertTrue(idleUntil(() -> rows(addresses).size() == 2));

        // Making the second address the default moves it to the top, and the server marks it
        // is_default "1".
        tap(row(addresses, 1).findViewById(R.id.tv_default));
        assertTrue(idleUntil(() -> rows(addresses).get(0).startsWith("李四|")));
        assertTrue(rows(addresses).get(0).contains("|取消默认|"));
        assertTrue(rows(addresses).get(1).contains("|设为默认|"));
        assertEquals("1", onServer().getJSONObject(0).getString("is_default"));

        // Unsetting it leaves no default: both rows offer 设为默认, the first saved address returns to
        // the top, and no stored address has is_default "1".
        tap(row(addresses, 0).findViewById(R.id.tv_default));
        assertTrue(idleUntil(() -> rows(addresses).get(0).startsWith("张三|")));
        assertTrue(rows(addresses).get(0).contains("|设为默认|"));
        assertTrue(rows(addresses).get(1).contains("|设为默认|"));
        assertFalse(get("s=get_address").contains("\"is_default\":\"1\""));
    }

    // ---- U9 ----

    @Test
    public void deleteAddressesUntilTheListIsEmpty() {
        user("13920000007");
        saved("张三", "13800000001", "北京市", "北京市", "朝阳区", "建国路1号");
        saved("李四", "13800000002", "广东省", "深圳市", "南山区", "科技园2栋");
        AddressListActivity addresses = openList();
        assertTrue(idleUntil(() -> rows(addresses).size() == 2));

        // Each delete removes one row and one stored address until both are gone.
        tap(row(addresses, 0).findViewById(R.id.tv_delete));
        assertTrue(idleUntil(() -> rows(addresses).size() == 1));
        assertTrue(rows(addresses).get(0).startsWith("李四|"));
        assertEquals(1, onServer().size());
        tap(row(addresses, 0).findViewById(R.id.tv_delete));
        assertTrue(idleUntil(() -> rows(addresses).isEmpty()));
        assertTrue(onServer().isEmpty());
    }

    @Test
    public void addressListShowsAServerFailure() {
        user("13920000008");
        get("s=check_logout");
        // A logged-out user opening the list gets the server's 请先登录 and an empty list.
        AddressListActivity addresses = openList();

        assertTrue(toastShown("请先登录"));
        assertTrue(rows(addresses).isEmpty());
    }
}
