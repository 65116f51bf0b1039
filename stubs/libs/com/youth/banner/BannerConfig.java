// Stands in for BannerConfig of Banner 1.4 (com.youth.banner, not served by any registry): the style constant the app uses.
package com.youth.banner;

public class BannerConfig {
    /** Circle indicator and title inside the banner, on a bar over the bottom of the image. */
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;
}
