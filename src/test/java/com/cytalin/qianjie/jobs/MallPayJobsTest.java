/*
 * Checks the pay screen against the stub server. Each test signs in, creates an order with buyNow,
 * and opens OrderPayActivity through pay(), which waits until the credit label has loaded. Coupon
 * and credit choices are checked through the total on the submit button, and delivery choices
 * through the toasts and the order's fields on the server. Payment is checked through the Alipay
 * web page and the WeChat pay entry. Orders start at status "0"; submitting sets "1" and a
 * confirmed payment sets "2".
 */
package com.cytalin.qianjie.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.modules.mall.ZFBPayWebActivity;
import com.cytalin.qianjie.modules.mall.orderPay.OrderPayActivity;
import com.cytalin.qianjie.modules.mine.address.addressList.AddressListActivity;
import com.cytalin.qianjie.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs S12–S17: the order to pay, coupon, credits, delivery, paying via WeChat and Alipay. */
public class MallPayJobsTest extends MallJobsBase {

    private static void addAddress(String consignee, String street) {
        get("s=check_address&consignee=" + consignee + "&phone=13900000000&province=BJ&city=BJC&district=CY&address=" + street);
    }

    private static OrderPayActivity pay(String orderId) {
        OrderPayActivity pay = open(new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class).putExtra("id", orderId));
        // The credit label is filled from the loaded order, so a non-empty label marks the screen
        // as ready to read.
        assertTrue(idleUntil(() -> text(pay, R.id.tv_credit).length() > 0));
        return pay;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void paymentShowsTheOrderTheFirstAddressTheBestCouponAndTheCredits() {
        signIn("13800000701");
        addAddress("Zhang", "No1");
        addAddress("Li", "No2");
        OrderPayActivity pay = pay(buyNow("1", "11", 2));
        // With two addresses saved, the first one is preselected.
        assertTrue(shows(pay, "Zhang"));
        assertTrue(texts(pay.findViewById(R.id.recyclerView)).containsAll(Arrays.asList("孕产妇营养礼盒", "￥199.00/200积分", "x2")));
        // Two of goods 1 at ￥199.00 and 200积分 each give ￥398.00 and 400积分.
        assertEquals("共1件商品，合计： ￥398.00/400积分", text(pay, R.id.tv_total_goods));
        assertEquals("抵用券1张10元", text(pay, R.id.tv_quan_number));
        assertEquals("当前可用积分：200", text(pay, R.id.tv_credit));
        assertEquals("BJBJC", text(pay, R.id.tv_address_city));
        assertEquals("CYNo1", text(pay, R.id.tv_address_strees));
        // The price after the coupon is 398 − 10 = 388.0, shown with 388 × 100 = 38800 credits.
        assertEquals("确认付款 (￥388.0/38800积分)", text(pay, R.id.tv_submit));

        // S13: the dialog offers both coupon counts; taking two takes 15 off.
        tap(pay, R.id.ll_coupon);
        View dialog = dialogView();
        assertTrue(shows(dialog, "抵用券2张15元"));
        tap(dialog, "抵用券2张15元");
        tap(dialog.findViewById(R.id.tv_close));
        assertEquals("抵用券2张15元", text(pay, R.id.tv_quan_number));
        // Two coupons worth 15 give 398 − 15 = 383.0.
        assertEquals("确认付款 (￥383.0/38300积分)", text(pay, R.id.tv_submit));

        // S14: a hundred credits make a yuan; more than held spends what is held.
        type(pay, R.id.et_credit, "100");
        // 100 credits take one yuan off, giving 382.0.
        assertEquals("确认付款 (￥382.0/38200积分)", text(pay, R.id.tv_submit));
        type(pay, R.id.et_credit, "300");
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        // Only 200 credits are held, so asking for 300 warns and spends the 200, which is two
        // yuan: 381.0.
        assertEquals("确认付款 (￥381.0/38100积分)", text(pay, R.id.tv_submit));
        ShadowToast.reset();
        // A figure beyond the int range is refused with the same toast and still spends the 200
        // held.
        type(pay, R.id.et_credit, "30000000000");
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals("确认付款 (￥381.0/38100积分)", text(pay, R.id.tv_submit));

        // An order that is not there: the server's message.
        open(new Intent(pay, OrderPayActivity.class).putExtra("id", "999999"));
        // Order 999999 does not exist, and the server's message is shown as a toast.
        assertTrue(toastShown("订单不存在"));
    }

    /** The coupon dialog comes back when the page is recreated (a rotation); closing it keeps the coupon shown. */
    @Test
    public void couponDialogRestoredWithThePageCloses() {
        signIn("13800000705");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class).putExtra("id", buyNow("1", "11", 2));
        ActivityController<OrderPayActivity> controller = Robolectric.buildActivity(OrderPayActivity.class, intent).setup();
        assertTrue(idleUntil(() -> text(controller.get(), R.id.tv_credit).length() > 0));
        tap(controller.get(), R.id.ll_coupon);
        // recreate() tears the page down and builds it again; the open coupon dialog must come
        // back with it, and closing it leaves the first coupon choice shown.
        OrderPayActivity pay = controller.recreate().get();
        assertTrue(idleUntil(() -> text(pay, R.id.tv_credit).length() > 0));
        tap(dialogView().findViewById(R.id.tv_close));
        assertEquals("抵用券1张10元", text(pay, R.id.tv_quan_number));
    }

    @Test
    public void deliveryIsSelfPickupWithItsAddressOrExpressToAnAddressFromTheList() {
        signIn("13800000702");
        OrderPayActivity pay = pay(buyNow("3", "", 1));
        // With no address chosen, the express address block is hidden and submitting asks for one.
        assertEquals(View.GONE, pay.findViewById(R.id.ll_address_express).getVisibility());
        tap(pay, R.id.tv_submit);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        tap(pay, R.id.tv_address_self);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_address_self).getVisibility());
        tap(pay, R.id.tv_submit);
        // Self-pickup with an empty pickup field asks for that field instead.
        assertEquals("请填写自提地址", ShadowToast.getTextOfLatestToast());
        tap(pay, R.id.tv_address_express);
        assertEquals(View.GONE, pay.findViewById(R.id.ll_address_self).getVisibility());

        addAddress("Zhang", "No1");
        addAddress("Wang", "No3");
        tap(pay, R.id.tv_address_change);
        // The intent the pay screen started is used to open the list and later to carry its result
        // back, pairing them as the system would.
        Intent listIntent = nextStarted(pay);
        AddressListActivity list = open(listIntent);
        assertTrue(shows(list, "Wang"));
        tap(list.getWindow().getDecorView(), "Wang");
        assertTrue(list.isFinishing());
        // receiveResult hands the list's result intent to the pay screen, which then fills the
        // express block from the chosen address.
        shadowOf(pay).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_address_express).getVisibility());
        assertEquals("Wang", text(pay, R.id.tv_address_name));
        assertEquals("CYNo3", text(pay, R.id.tv_address_strees));

        tap(pay, R.id.tv_submit);
        assertEquals(ZFBPayWebActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
        String orderId = pay.getIntent().getStringExtra("id");
        // Submitting starts the Alipay page and stores freight_type "1" for express; the
        // self-pickup route stores "0".
        assertEquals("1", order(orderId).getString("freight_type"));
    }

    @Test
    public void alipayPagePaysOnlyWhenTheProviderHasTakenThePayment() {
        signIn("13800000703");
        String orderId = buyNow("2", "22", 1);
        OrderPayActivity pay = pay(orderId);
        // No WeChat installed: its option is hidden and Alipay pays.
        assertEquals(View.GONE, pay.findViewById(R.id.tv_pay_wx).getVisibility());
        tap(pay, R.id.tv_address_self);
        type(pay, R.id.et_address_self, "Pickup A");
        type(pay, R.id.et_credit, "100");
        type(pay, R.id.et_zp, "ZP01");
        type(pay, R.id.et_remake, "weekdays");
        tap(pay, R.id.tv_submit);
        Intent webIntent = nextStarted(pay);
        JSONObject order = order(orderId);
        // The order on the server carries every choice made on the form, plus status "1":
        // submitted but not yet paid.
        assertEquals(Arrays.asList("1", "0", "Pickup A", "48.00", "ZP01", "weekdays", "1"), Arrays.asList(order.getString("pay_type"),
                order.getString("freight_type"), order.getString("freight_address"), order.getString("order_amount"),
                order.getString("gift_no"), order.getString("order_remark"), order.getString("order_status")));

        // The page opens at the order's pay URL; leaving it pays nothing.
        ActivityController<ZFBPayWebActivity> left = Robolectric.buildActivity(ZFBPayWebActivity.class, webIntent).setup();
        WebView web = (WebView) search(left.get().getWindow().getDecorView(), WebView.class::isInstance);
        assertEquals(webIntent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        // Backing out and destroying the page must leave both the pay screen and the order status
        // untouched.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        assertFalse(pay.isFinishing());
        assertEquals("1", order(orderId).getString("order_status"));

        // Paid: the provider's notice reaches the server, Alipay sends the page to the return URL.
        tap(pay, R.id.tv_submit);
        ZFBPayWebActivity page = open(nextStarted(pay));
        web = (WebView) search(page.getWindow().getDecorView(), WebView.class::isInstance);
        // The payment is marked on the server before the page reaches the return URL, so success
        // here rests on the server's status and not on the URL alone.
        assertTrue(server.markPaid(orderId));
        // The return URL carries the order's out_trade_no, which is how the page names the order.
        shadowOf(web).getWebViewClient().onPageStarted(web, server.baseUrl()
                + "pay_return?method=alipay.trade.wap.pay.return&out_trade_no=" + order(orderId).getString("out_trade_no"), null);
        assertTrue(toastShown("支付成功"));
        assertTrue(page.isFinishing());
        // Success closes both the web page and the pay screen beneath it.
        assertTrue(pay.isFinishing());
        assertEquals("2", order(orderId).getString("order_status"));
    }

    /**
     * Sends a pay response as WeChat does, from its package to the app's entry. With no signed
     * WeChat installed the SDK drops it; the entry then gets the response as the SDK passes it on.
     */
    private static WXPayEntryActivity deliver(int errCode) {
        // Wrapping the application context with WeChat's package name makes MMessageActV2.send
        // treat the message as coming from WeChat.
        Context app = RuntimeEnvironment.getApplication();
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx0001";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The target is the app's own wxapi.WXPayEntryActivity, the class the test then opens.
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(weChat, args);
        // The intent that the send started is taken from the application and opened as the entry
        // screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXPayEntryActivity entry = open(intent);
        assertFalse(entry.isFinishing());
        // Calling onResp directly with a PayResp rebuilt from the intent's extras gives the entry
        // the same response; idling the main looper then runs whatever the entry posted.
        entry.onResp(new PayResp(intent.getExtras()));
        shadowOf(Looper.getMainLooper()).idle();
        return entry;
    }

    @Test
    public void weChatPayResponsesAreHandledAndReportNoPayment() {
        signIn("13800000704");
        String orderId = buyNow("4", "", 1);
        ShadowToast.reset();
        // A success response finishes the entry with no dialog and no toast.
        assertTrue(deliver(BaseResp.ErrCode.ERR_OK).isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, ShadowToast.shownToastCount());

        // A payment error: the page stays until its dialog is closed.
        WXPayEntryActivity failed = deliver(BaseResp.ErrCode.ERR_COMM);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(alert).getMessage().toString().startsWith("支付出错，请稍后重试！"));
        assertFalse(failed.isFinishing());
        // Only clicking the dialog's positive button finishes the entry.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed.isFinishing());

        assertTrue(deliver(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertTrue(toastShown("您可以稍后在订单中心支付"));
        // None of the three responses marks the order paid, so it stays at "0".
        assertEquals("0", order(orderId).getString("order_status"));
    }
}
