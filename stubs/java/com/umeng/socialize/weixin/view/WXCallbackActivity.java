// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-wx, not served on Maven Central): only the members this app calls.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The screen WeChat calls back (as the app's wxapi.WXEntryActivity). It hands WeChat's intent to
 * the WeChat SDK with the app id from PlatformConfig and closes once it is handled; as no share
 * goes out from this app, there is no share listener waiting for the answer.
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformConfig.APPIDPlatform weixin = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN);
        if (weixin != null) {
            api = WXAPIFactory.createWXAPI(getApplicationContext(), weixin.appId, false);
        }
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
