/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
 * members that the app calls. Every load reports no fill.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView {

    /**
     * No ad ever loads here, so there is nothing to draw: an empty view.
     */
    public static View render(Context context, NativeAd nativeAd) {
        return new FrameLayout(context);
    }
}
