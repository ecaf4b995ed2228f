// Stand-in for Google Mobile Ads (not served here): banner sizes; nothing here reads them.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }

    /**
     * Ignores the width, from which the library computes the size.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
