/*
 * Exercises adding goods to the cart, buying at once, and the cart screen's selection, totals,
 * quantity steps, removal and checkout, each against the stub server. Tests open activities
 * straight from intents and drive them with the text- and id-based taps of MallJobsBase. They then
 * read the server's own cart through get_cart to confirm what the screens sent. Cart contents
 * belong to the signed-in account, so each test signs in with its own account before adding.
 * Helpers that add rows call the server directly, so the cart screen must be opened after them to
 * show those rows.
 */
package com.cytalin.qianjie.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.modules.account.login.LoginActivity;
import com.cytalin.qianjie.modules.mall.detail.MallDetailActivity;
import com.cytalin.qianjie.modules.mall.orderPay.OrderPayActivity;
import com.cytalin.qianjie.modules.mall.shopCar.ShopCarActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs S6–S11: add to cart, buy now, the cart, its quantities, removing and checking out. */
public class MallCartJobsTest extends MallJobsBase {

    private static MallDetailActivity detail(String goodsId, String firstSpec) {
        // Opens the goods detail and waits for its first spec label, so later spec taps find
        // loaded options.
        MallDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), MallDetailActivity.class).putExtra("id", goodsId));
        assertTrue(shows(detail.findViewById(R.id.rv_param), firstSpec));
        return detail;
    }

    private static ShopCarActivity cart() {
        return open(new Intent(RuntimeEnvironment.getApplication(), ShopCarActivity.class));
    }

    private static JSONArray cartRows() {
        // The server's cart rows in stored order, read fresh on every call.
        return answer("s=get_cart").getJSONArray("data");
    }

    private static int serverNumber(int row) {
        // A row's goods_num as the server holds it, which lags the screen until the update request
        // has been answered.
        return cartRows().getJSONObject(row).getIntValue("goods_num");
    }

    /**
     * Adds through the server without the UI; an empty specKey is used for goods that have no
     * specs.
     */
    private static void add(String goodsId, String specKey, int number) {
        get("s=add_cart&goods_id=" + goodsId + "&spec_key=" + specKey + "&goods_num=" + number);
    }

    /** The cart row showing this goods name. */
    private static View row(ShopCarActivity cart, String name) {
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        // Waits until the name shows, so the scan below finds a row that holds it.
        assertTrue(shows(list, name));
        for (int i = 0; ; i++) {
            // Rows are direct children of the list, and any text inside a row can match.
            if (withText(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
    }

    private static String number(View row) {
        // The first text inside tv_number is the quantity.
        return texts(row.findViewById(R.id.tv_number)).get(0);
    }

    @Test
    public void addToCartKeepsTheChosenSpecAndQuantity() {
        MallDetailActivity detail = detail("1", "标准装");
        // With no one signed in, add to cart starts login.
        tap(detail, R.id.tv_add_car);
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

        signIn("13800000601");
        // Picks the second spec and raises the count from 1 to 2 before adding; the server stores
        // spec key 12 with quantity 2.
        tap(detail.findViewById(R.id.rv_param), "豪华装");
        tap(detail, R.id.fl_add);
        tap(detail, R.id.tv_add_car);
        assertTrue(toastShown("已加入购物车"));
        JSONObject line = cartRows().getJSONObject(0);
        assertEquals(Arrays.asList("1", "12", "豪华装", 2), Arrays.asList(line.getString("goods_id"),
                line.getString("spec_key"), line.getString("spec_key_name"), line.getInteger("goods_num")));

        // Two more would pass the stock of three: the server refuses and says why.
        ShadowToast.reset();
        // The toast record was cleared so only this attempt's toast counts: 2 already in the cart
        // plus 2 more passes the stock of three, and the stored count stays 2.
        tap(detail, R.id.tv_add_car);
        assertTrue(toastShown("已超过该商品库存上限"));
        assertEquals(2, serverNumber(0));

        // Another goods with spec L becomes a second row carrying that spec name.
        MallDetailActivity band = detail("2", "M");
        tap(band.findViewById(R.id.rv_param), "L");
        tap(band, R.id.tv_add_car);
        // The add request is answered asynchronously, so the test waits for the second row.
        assertTrue(idleUntil(() -> cartRows().size() == 2));
        assertEquals("L", cartRows().getJSONObject(1).getString("spec_key_name"));
    }

    @Test
    public void buyNowOpensThePaymentOfANewOrder() {
        MallDetailActivity detail = detail("2", "M");
        tap(detail, R.id.tv_buy);
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

        signIn("13800000602");
        // fl_add raises the quantity before buying, and the resulting order costs 118.00.
        tap(detail, R.id.fl_add);
        tap(detail, R.id.tv_buy);
        Intent pay = nextStarted(detail);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("118.00", order(pay.getStringExtra("id")).getString("order_price"));

        // Size XL is sold out: no order, the server's message instead.
        tap(detail.findViewById(R.id.rv_param), "XL");
        // XL with the count lowered again is sold out, so buy now shows the stock toast and starts
        // nothing.
        tap(detail, R.id.fl_detele);
        tap(detail, R.id.tv_buy);
        assertTrue(toastShown("已超过该商品库存上限"));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void cartShowsItsRowsAndTotalsTheSelectedOnes() {
        signIn("13800000603");
        MallDetailActivity detail = detail("1", "标准装");
        tap(detail, R.id.tv_shop_car);
        ShopCarActivity empty = openNext(detail, ShopCarActivity.class);
        settle();
        // With nothing added, the list holds one item, one more than its zero server rows.
        assertEquals(1, ((RecyclerView) empty.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        get("s=add_cart&goods_id=1&spec_key=11&spec_key_name=%E6%A0%87%E5%87%86%E8%A3%85&goods_num=2");
        // Goods 3 has no spec and goes in with a quantity of 1.
        add("3", "", 1);
        ShopCarActivity cart = cart();
        View gift = row(cart, "孕产妇营养礼盒");
        // Points read as the price times 100: 199.00 gives 19900.
        assertTrue(texts(gift).containsAll(Arrays.asList("标准装", "￥199.00/", "19900积分")));
        assertEquals("2", number(gift));
        // Selecting the gift row alone totals 2 × 199 = 398.0 with 39800 points, and one row to
        // settle.
        tap(gift.findViewById(R.id.ll_layout));
        assertEquals("398.0/39800", text(cart, R.id.tv_total_price));
        assertEquals("结算(1)", text(cart, R.id.tv_total_number));
        // Select all adds goods 3 at 35.00, giving 433.0/43300 over two rows; a second tap clears
        // every selection back to 0.0/0.
        tap(cart, R.id.tv_select_all);
        assertEquals("433.0/43300", text(cart, R.id.tv_total_price));
        assertEquals("结算(2)", text(cart, R.id.tv_total_number));
        tap(cart, R.id.tv_select_all);
        assertEquals("0.0/0", text(cart, R.id.tv_total_price));
        assertEquals("结算(0)", text(cart, R.id.tv_total_number));
    }

    @Test
    public void quantitiesChangeWithinOneAndTheStock() {
        signIn("13800000604");
        add("1", "12", 2);
        add("4", "", 1);
        ShopCarActivity cart = cart();
        View gift = row(cart, "孕产妇营养礼盒");
        // The row is selected first so that the total follows its quantity.
        tap(gift.findViewById(R.id.ll_layout));
        // The count changes on screen at once, while the server reaches 3 a little later.
        tap(gift.findViewById(R.id.fl_add));
        assertEquals("3", number(gift));
        assertEquals("807.0/80700", text(cart, R.id.tv_total_price));
        assertTrue(idleUntil(() -> serverNumber(0) == 3));
        // A fourth would pass the stock, so the count stays at 3.
        tap(gift.findViewById(R.id.fl_add));
        assertEquals("3", number(gift));

        View pad = row(cart, "医用护理垫");
        // Minus at 1 keeps 1: the count never drops below one.
        tap(pad.findViewById(R.id.fl_detele));
        assertEquals("1", number(pad));
        tap(pad.findViewById(R.id.fl_add));
        assertEquals("2", number(pad));
        assertTrue(idleUntil(() -> serverNumber(1) == 2));
        tap(pad.findViewById(R.id.fl_detele));
        assertTrue(idleUntil(() -> serverNumber(1) == 1));

        // A row removed meanwhile (on another device): the server says so.
        get("s=del_cart&cart_id=" + cartRows().getJSONObject(1).getString("cart_id"));
        // The screen still shows the pad, so plus sends an update for a cart id the server no
        // longer has.
        tap(pad.findViewById(R.id.fl_add));
        assertTrue(toastShown("购物车中没有该商品"));
    }

    @Test
    public void removingAndCheckingOut() {
        signIn("13800000605");
        add("2", "21", 1);
        add("3", "", 2);
        add("4", "", 1);
        ShopCarActivity cart = cart();
        // The row is selected before its trash icon is tapped, so removing it must also take it
        // out of the totals.
        tap(row(cart, "孕妇托腹带").findViewById(R.id.ll_layout));
        tap(row(cart, "孕妇托腹带").findViewById(R.id.iv_garbage));
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        // Two server rows remain, and the list's item count is one higher.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 3));
        assertEquals(2, cartRows().size());
        // The removed row no longer counts in the totals.
        assertEquals("0.0/0", text(cart, R.id.tv_total_price));
        assertEquals("结算(0)", text(cart, R.id.tv_total_number));

        // Nothing selected: checking out does nothing.
        tap(cart, R.id.tv_total_number);
        // Pending answers are settled so that a late start would still be caught.
        settle();
        assertNull(shadowOf(cart).getNextStartedActivity());

        // Two of goods 3 at 35.00 each make a 70.00 order; rows that were checked out leave the
        // cart, so the pad becomes the first row.
        tap(row(cart, "孕期叶酸片").findViewById(R.id.ll_layout));
        tap(cart, R.id.tv_total_number);
        Intent pay = nextStarted(cart);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("70.00", order(pay.getStringExtra("id")).getString("order_price"));
        assertEquals("医用护理垫", cartRows().getJSONObject(0).getString("goods_name"));
    }
}
