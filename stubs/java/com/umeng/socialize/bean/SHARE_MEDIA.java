// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-*, not served on Maven Central): only the members this app calls.
package com.umeng.socialize.bean;

/** Share platforms, with their names. */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    QQ("QQ");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public String getShowWord() {
        return showWord;
    }
}
