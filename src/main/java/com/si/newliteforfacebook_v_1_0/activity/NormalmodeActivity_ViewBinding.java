/*
 * Binds only loadingProgressBar of NormalmodeActivity, from the prog id, searching the window's
 * decor view by default, and clears it again on unbind.
 */
package com.si.newliteforfacebook_v_1_0.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.si.newliteforfacebook_v_1_0.R;

public class NormalmodeActivity_ViewBinding implements Unbinder {
  private NormalmodeActivity target;

  @UiThread
  public NormalmodeActivity_ViewBinding(NormalmodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalmodeActivity_ViewBinding(NormalmodeActivity target, View source) {
    this.target = target;

    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.prog, "field 'loadingProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalmodeActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingProgressBar = null;
  }
}
