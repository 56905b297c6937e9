package com.cytalin.qianjie.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives WeChat payment results and finishes after one response; after a payment error, once
 * its dialog is closed.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI wxApi;

	@Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this,null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // The first result arrives with the launching intent. Later ones come through onNewIntent.
        wxApi.handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaced so that getIntent returns the latest result intent.
        setIntent(intent);
        wxApi.handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses get feedback. ERR_COMM shows a dialog, whose button finishes, and
        // user cancel shows a toast. Success, other error codes and other response types finish
        // silently.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            if(resp.errCode != BaseResp.ErrCode.ERR_OK){
                if (resp.errCode == BaseResp.ErrCode.ERR_COMM){
                    new AlertDialog.Builder(this).setMessage("支付出错，请稍后重试！\n如果重试后仍然无法支付，请联系我们的客服！").setCancelable(false).setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
                    return;

                }else if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
                    ToastUtils.showShort("您可以稍后在订单中心支付");
                }
            }
        }
        finish();
    }
}
