// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-*, not served on Maven Central): only the members this app calls.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/** The app keys of each share platform. */
public final class PlatformConfig {

    /** One platform's id and key (or secret). */
    public static class APPIDPlatform {
        public final String appId;
        public final String appkey;

        APPIDPlatform(String appId, String appkey) {
            this.appId = appId;
            this.appkey = appkey;
        }
    }

    private static final Map<SHARE_MEDIA, APPIDPlatform> configs = new EnumMap<>(SHARE_MEDIA.class);

    private PlatformConfig() {
    }

    public static void setWeixin(String id, String secret) {
        APPIDPlatform platform = new APPIDPlatform(id, secret);
        configs.put(SHARE_MEDIA.WEIXIN, platform);
        configs.put(SHARE_MEDIA.WEIXIN_CIRCLE, platform);
    }

    public static void setQQZone(String id, String key) {
        configs.put(SHARE_MEDIA.QQ, new APPIDPlatform(id, key));
    }

    /** The keys set for platform, or null. */
    public static APPIDPlatform getPlatform(SHARE_MEDIA platform) {
        return configs.get(platform);
    }
}
