// Stand-in for Banner 1.x (com.youth.banner, not served on Maven Central): only the members this app calls.
package com.youth.banner;

public final class BannerConfig {

    /** setBannerStyle: one dot per image. */
    public static final int CIRCLE_INDICATOR = 1;
    /** setIndicatorGravity: dots centred at the bottom. */
    public static final int CENTER = 6;

    private BannerConfig() {
    }
}
