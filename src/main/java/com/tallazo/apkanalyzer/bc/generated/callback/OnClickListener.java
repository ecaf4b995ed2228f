/*
 * Lets one Listener serve many views: each view gets its own instance with a fixed integer id, and
 * every click reaches the Listener with that id and the clicked view.
 */
package com.tallazo.apkanalyzer.bc.generated.callback;

/**
 * Click listener a binding installs on a view. It hands the click to the binding together with
 * the id the binding gave this listener.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    /**
     * A binding overrides either method: onClick receives every click and passes it on to
     * onCallbackClick unless overridden.
     */
    public interface Listener {
        /**
         * Overriding onClick bypasses onCallbackClick entirely; the default onCallbackClick
         * ignores the click.
         */
        default void onClick(int sourceId, android.view.View callbackArg_0) {
            onCallbackClick(sourceId, callbackArg_0);
        }

        default void onCallbackClick(int sourceId, android.view.View callbackArg_0) {
        }
    }
}
