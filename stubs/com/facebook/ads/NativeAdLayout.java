/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
 * members that the app calls. Every load reports no fill.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
