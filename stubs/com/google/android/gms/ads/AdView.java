// Stand-in for Google Mobile Ads (not served here): an AdMob banner view that stays empty.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
