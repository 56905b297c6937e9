// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-*, not served on Maven Central): only the members this app calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public final class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Where a platform app's answer to a share or login would arrive. No share ever goes out to a
     * platform app here (ShareAction reports each one as failed), so there is never an answer to
     * pass on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
