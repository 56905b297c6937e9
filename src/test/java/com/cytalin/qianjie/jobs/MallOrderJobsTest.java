/*
 * Runs the order jobs against the stub server. Helpers move orders through their statuses with
 * direct server calls: buyNow, then check_order with self-pickup and pay_type 1, then
 * server.markPaid, then edit_order type 1. The tests then open the order list, order detail and
 * appraisal screens on those orders. page() and rows() read the list tab currently selected,
 * detailScreen() keeps the activity controller so a test can pause and resume the screen, and
 * star() taps one rating row once its five stars exist.
 */
package com.cytalin.qianjie.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cytalin.qianjie.MainActivity;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.modules.mall.allOrder.AllOrderActivity;
import com.cytalin.qianjie.modules.mall.appraise.OrderAppraiseActivity;
import com.cytalin.qianjie.modules.mall.orderDetail.OrderDetailActivity;
import com.cytalin.qianjie.modules.mall.orderPay.OrderPayActivity;
import com.cytalin.qianjie.server.StubServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs S18–S23: my orders by status, order detail, cancel, confirm receipt, appraise, call us. */
public class MallOrderJobsTest extends MallJobsBase {

    /** An order paid through Alipay with self-pickup, as after the provider's notice. */
    private static String paidOrder(String goodsId, String specKey) {
        String orderId = buyNow(goodsId, specKey, 1);
        get("s=check_order&order_id=" + orderId + "&freight_type=0&freight_address=A1&coupon=0&credit=0&pay_type=1");
        // This must report success; otherwise every test built on a paid order would carry on with
        // an unpaid one.
        assertTrue(server.markPaid(orderId));
        return orderId;
    }

    /**
     * Builds on a paid order and confirms receipt through edit_order type 1, which the receipt
     * test shows moves order_status to "3".
     */
    private static String receivedOrder(String goodsId, String specKey) {
        String orderId = paidOrder(goodsId, specKey);
        get("s=edit_order&order_id=" + orderId + "&type=1");
        return orderId;
    }

    private static View page(AllOrderActivity orders) {
        ViewPager pager = orders.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /**
     * The adapter holds one item beyond the orders, so with three orders it reports 4 and this
     * returns 3, as the 全部 tab expects.
     */
    private static int rows(View page) {
        return ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount() - 1;
    }

    private static ActivityController<OrderDetailActivity> detailScreen(String orderId) {
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", orderId)).setup();
        // The order number label starts with 订单号： only once the order has loaded, which is what
        // this waits for. The controller is returned so callers can drive the lifecycle.
        assertTrue(idleUntil(() -> text(screen.get(), R.id.tv_order_id).startsWith("订单号：")));
        return screen;
    }

    private static OrderDetailActivity detail(String orderId) {
        return detailScreen(orderId).get();
    }

    @Test
    public void myOrdersAreListedByStatus() {
        signIn("13800000801");
        // Three orders in three states (left unpaid, paid, paid and received), so each tab below
        // has something to show.
        String unpaid = buyNow("3", "", 2);
        paidOrder("4", "");
        receivedOrder("2", "21");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.bottom_navigation), "我的");
        // tv_payment on the Mine tab opens the order list already on its unpaid tab.
        tap(main.findViewById(R.id.tv_payment));
        AllOrderActivity orders = openNext(main, AllOrderActivity.class);
        View toPay = page(orders);
        assertTrue(shows(toPay, "孕期叶酸片"));
        assertTrue(texts(toPay).containsAll(Arrays.asList("订单号：" + order(unpaid).getString("trade_no"), "待付款", "¥70.00/\n80积分",
                "x1", "共1件商品合计：¥70.00/80积分", "去付款")));
        assertEquals(1, rows(toPay));
        tap(toPay, "去付款");
        // Both the 去付款 button and the goods row start a screen for the same order id, the first
        // for payment and the second for details.
        Intent pay = nextStarted(orders);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid, pay.getStringExtra("id"));
        tap(toPay, "孕期叶酸片");
        Intent detail = nextStarted(orders);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(unpaid, detail.getStringExtra("id"));

        tap(orders.findViewById(R.id.tabLayout), "全部");
        // The 全部 tab loads asynchronously, so the three orders are waited for rather than read at
        // once.
        assertTrue(idleUntil(() -> rows(page(orders)) == 3));
        tap(orders.findViewById(R.id.tabLayout), "待收货");
        assertTrue(shows(page(orders), "确认收货"));
        assertEquals(1, rows(page(orders)));
        tap(orders.findViewById(R.id.tabLayout), "待评价");
        assertTrue(shows(page(orders), "孕妇托腹带"));
        assertTrue(texts(page(orders)).contains("去评价"));
        tap(orders.findViewById(R.id.tabLayout), "售后/退款");
        // With nothing expected to appear there is no condition to wait on, so the queue is
        // settled before counting zero rows.
        settle();
        assertEquals(0, rows(page(orders)));
    }

    @Test
    public void ordersArePagedTwentyAtATimeUntilTheLast() {
        signIn("13800000802");
        // Twenty-one orders, one more than a page holds.
        for (int i = 0; i < 21; i++) {
            buyNow("4", "", 1);
        }
        AllOrderActivity orders = open(new Intent(RuntimeEnvironment.getApplication(), AllOrderActivity.class).putExtra("ship_name", 0));
        assertTrue(idleUntil(() -> rows(page(orders)) == 20));
        SmartRefreshLayout refresh = page(orders).findViewById(R.id.refreshLayout);
        pass(1000);
        refresh.autoLoadMore();
        // The second request brings only the 21st order; the third finds nothing, shows the end
        // message and leaves the count at 21.
        assertTrue(idleUntil(() -> rows(page(orders)) == 21));
        pass(1000);
        refresh.autoLoadMore();
        assertTrue(shows(page(orders), "没有更多数据了"));
        assertEquals(21, rows(page(orders)));
    }

    @Test
    public void detailShowsTheOrderAndCallsCustomerService() {
        signIn("13800000803");
        get("s=check_address&consignee=Zhang&phone=13900000000&province=BJ&city=BJC&district=CY&address=No1");
        String orderId = buyNow("1", "12", 1);
        get("s=check_order&order_id=" + orderId + "&freight_type=1&address_id=" + answer("s=get_address").getJSONArray("data")
                .getJSONObject(0).getString("address_id") + "&coupon=0&credit=0&pay_type=1");
        // Express delivery to the saved address, with pay_type 1 and the payment marked, so the
        // detail shows that address and 待收货.
        assertTrue(server.markPaid(orderId));
        OrderDetailActivity detail = detail(orderId);
        assertEquals("Zhang 13900000000", text(detail, R.id.tv_address_info));
        // The address line joins province, city, district and street with no separator: BJ, BJC,
        // CY and No1 give BJBJCCYNo1.
        assertEquals("BJBJCCYNo1", text(detail, R.id.tv_address));
        assertEquals("待收货", text(detail, R.id.tv_order_status));
        assertTrue(texts(detail.findViewById(R.id.recyclerView)).containsAll(Arrays.asList("孕产妇营养礼盒", "¥269.00/\n300积分")));
        assertEquals("共1件商品合计：¥269.00/300积分", text(detail, R.id.tv_total_price));
        assertEquals("确认收货", text(detail, R.id.tv_right));
        // A paid order offers only 确认收货; the left button, which cancels, is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_left).getVisibility());
        assertEquals("支付方式：支付宝支付", text(detail, R.id.tv_pay_type));
        String byWeChat = buyNow("4", "", 1);
        get("s=check_order&order_id=" + byWeChat + "&freight_type=0&freight_address=A1&coupon=0&credit=0&pay_type=0");
        assertTrue(server.markPaid(byWeChat));
        // Taking the same route with pay_type 0 shows 微信支付 instead.
        assertEquals("支付方式：微信支付", text(detail(byWeChat), R.id.tv_pay_type));

        String unpaidId = buyNow("3", "", 1);
        ActivityController<OrderDetailActivity> unpaidScreen = detailScreen(unpaidId);
        OrderDetailActivity unpaid = unpaidScreen.get();
        // An order with no delivery chosen yet shows 快递自提 and keeps the cancel button.
        assertEquals("快递自提", text(unpaid, R.id.tv_address_info));
        assertEquals("待付款", text(unpaid, R.id.tv_order_status));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_left).getVisibility());
        // Paid meanwhile: back from the payment screen, the reload takes the cancel button away.
        get("s=check_order&order_id=" + unpaidId + "&freight_type=0&freight_address=A1&coupon=0&credit=0&pay_type=1");
        assertTrue(server.markPaid(unpaidId));
        // Pausing and resuming makes the screen reload, which is how it picks up the new status
        // from the server.
        unpaidScreen.pause().resume();
        assertTrue(idleUntil(() -> "待收货".equals(text(unpaid, R.id.tv_order_status))));
        assertEquals(View.GONE, unpaid.findViewById(R.id.tv_left).getVisibility());

        tap(detail, R.id.iv_tel);
        Intent dial = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number comes from the app_service_tel string resource.
        assertEquals("tel:" + detail.getString(R.string.app_service_tel), dial.getDataString());
    }

    @Test
    public void cancellingAnUnpaidOrderAsksFirstAndHappensOnce() {
        signIn("13800000804");
        String orderId = buyNow("2", "22", 2);
        OrderDetailActivity detail = detail(orderId);
        // A second screen loaded on the same order before cancelling, used below to try a cancel
        // that the server no longer allows.
        OrderDetailActivity stale = detail(orderId);
        tap(detail, R.id.tv_left);
        assertTrue(shows(dialogView(), "取消订单？"));
        tap(dialogView(), "取消");
        // Answering 取消 in the confirm dialog leaves the order and the screen as they were.
        assertFalse(detail.isFinishing());
        tap(detail, R.id.tv_left);
        tap(dialogView(), "确定");
        assertTrue(toastShown("订单已取消"));
        assertTrue(detail.isFinishing());
        // The cancelled order is marked is_delete "1" on the server, and the screen finishes.
        assertEquals("1", order(orderId).getString("is_delete"));

        // The stale screen still shows the button, but the server refuses with 该订单不能取消 and the
        // screen stays.
        tap(stale, R.id.tv_left);
        tap(dialogView(), "确定");
        assertTrue(toastShown("该订单不能取消"));
        assertFalse(stale.isFinishing());

        // The network fails: the screen says so and stays; one that could not load its order
        // has no action to take.
        server.stop();
        // While the server is down every request fails; the finally block brings the server back
        // whatever happens here.
        try {
            tap(stale, R.id.tv_left);
            tap(dialogView(), "确定");
            assertTrue(toastShown("网络异常，请稍后重试"));
            assertFalse(stale.isFinishing());
            OrderDetailActivity unloaded = open(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", orderId));
            settle();
            // This screen opened while the server was down and never got its order, so tapping
            // tv_right must do nothing.
            tap(unloaded, R.id.tv_right);
            assertFalse(unloaded.isFinishing());
        } finally {
            server = StubServer.start();
            // A restarted server can have a new base URL, so the property is set again for the
            // tests that follow.
            System.setProperty("server_url", server.baseUrl());
        }
    }

    @Test
    public void receiptIsConfirmedFromTheListOrTheDetailThenAppraised() {
        signIn("13800000805");
        String fromList = paidOrder("4", "");
        // ship_name 2 opens the list on the tab whose rows offer 确认收货.
        AllOrderActivity orders = open(new Intent(RuntimeEnvironment.getApplication(), AllOrderActivity.class).putExtra("ship_name", 2));
        assertTrue(shows(page(orders), "医用护理垫"));
        tap(page(orders), "确认收货");
        assertTrue(shows(dialogView(), "确认收货？"));
        tap(dialogView(), "确定");
        assertTrue(toastShown("已确认收货"));
        // Once receipt is confirmed, the order leaves this tab and its status on the server
        // becomes "3".
        assertTrue(idleUntil(() -> rows(page(orders)) == 0));
        assertEquals("3", order(fromList).getString("order_status"));

        String fromDetail = paidOrder("1", "11");
        OrderDetailActivity detail = detail(fromDetail);
        tap(detail, R.id.tv_right);
        tap(dialogView(), "确定");
        OrderAppraiseActivity appraise = openNext(detail, OrderAppraiseActivity.class);
        // Confirming from the detail screen closes it and opens the appraisal screen for the same
        // order.
        assertTrue(detail.isFinishing());
        assertTrue(texts(appraise.findViewById(R.id.recyclerView)).contains("孕产妇营养礼盒"));

        // S22: each of the three rows must be rated, in order.
        ShadowToast.reset();
        tap(appraise, R.id.tv_submit);
        assertEquals("请对描述相符进行评价", ShadowToast.getTextOfLatestToast());
        // star() takes a zero-based position, so 4 is the fifth star and is labelled 非常好; 3 gives
        // 好 and 2 gives 一般.
        star(appraise, R.id.recyclerView1, 4);
        assertEquals("非常好", text(appraise, R.id.tv_title_star1));
        tap(appraise, R.id.tv_submit);
        assertEquals("请对物流服务进行评价", ShadowToast.getTextOfLatestToast());
        star(appraise, R.id.recyclerView2, 3);
        assertEquals("好", text(appraise, R.id.tv_title_star2));
        tap(appraise, R.id.tv_submit);
        assertEquals("请对服务态度进行评价", ShadowToast.getTextOfLatestToast());
        star(appraise, R.id.recyclerView3, 0);
        // Tapping position 0 and then 2 shows that the last tap sets the rating.
        star(appraise, R.id.recyclerView3, 2);
        assertEquals("一般", text(appraise, R.id.tv_title_star3));
        ((EditText) appraise.findViewById(R.id.et_appraise)).setText("包装很好");
        tap(appraise, R.id.tv_submit);
        assertTrue(toastShown("评价成功"));
        assertTrue(appraise.isFinishing());
        // A successful appraisal finishes the screen and moves the order to "4".
        assertEquals("4", order(fromDetail).getString("order_status"));
        assertEquals("210", answer("s=get_credit_log").getJSONObject("data").getString("total_credit"));

        // From the list; an order appraised meanwhile is refused.
        tap(orders.findViewById(R.id.tabLayout), "待评价");
        assertTrue(shows(page(orders), "去评价"));
        tap(page(orders), "去评价");
        OrderAppraiseActivity again = openNext(orders, OrderAppraiseActivity.class);
        get("s=check_goods_comment&order_id=" + fromList + "&point=5,5,5");
        // The server already holds an appraisal for this order from the call above, so the full
        // rating submitted next is refused and the screen stays open.
        star(again, R.id.recyclerView1, 4);
        star(again, R.id.recyclerView2, 4);
        star(again, R.id.recyclerView3, 4);
        tap(again, R.id.tv_submit);
        assertTrue(toastShown("该订单暂不能评价"));
        assertFalse(again.isFinishing());
    }

    private static void star(OrderAppraiseActivity appraise, int row, int position) {
        RecyclerView stars = appraise.findViewById(row);
        // The stars are laid out asynchronously; waiting for all five children keeps getChildAt
        // from returning null.
        idleUntil(() -> stars.getChildCount() == 5);
        tap(stars.getChildAt(position));
    }
}
