// Stand-in for Banner 1.4's com.youth.banner.BannerConfig (the served 2.x does not match): the
// style and indicator-place values the app passes (it also passes them as the literals 1 and 6).
package com.youth.banner;

public class BannerConfig {
    /** Style: a row of dots, one per image. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator place: centred at the bottom. */
    public static final int CENTER = 6;
}
