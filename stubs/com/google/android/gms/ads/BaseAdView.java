// Stand-in for Google Mobile Ads (not served here): a banner view that stays empty, since no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private String adUnitId;

    protected BaseAdView(Context context) {
        super(context);
    }

    /**
     * The size is dropped; the real view keeps it for layout.
     */
    public void setAdSize(AdSize adSize) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Nothing is served: the view stays empty. */
    public void loadAd(AdRequest adRequest) {
    }

    /** Nothing was loaded: nothing to release. */
    public void destroy() {
    }
}
