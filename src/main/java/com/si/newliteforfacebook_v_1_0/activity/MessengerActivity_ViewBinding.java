/*
 * Wires the six @BindView fields of MessengerActivity to their views by id and clears them again
 * on unbind. The one-argument constructor searches the activity window's decor view, which is the
 * whole view tree, and the two-argument one searches whatever root it is given.
 */
package com.si.newliteforfacebook_v_1_0.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.si.newliteforfacebook_v_1_0.R;

public class MessengerActivity_ViewBinding implements Unbinder {
  private MessengerActivity target;

  @UiThread
  public MessengerActivity_ViewBinding(MessengerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessengerActivity_ViewBinding(MessengerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or holds the wrong class, naming the
    // field in the message, so a layout change fails at bind time rather than as a later null.
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.prog, "field 'loadingProgressBar'", ProgressBar.class);
    target.errorlayt = Utils.findRequiredViewAsType(source, R.id.newlayt, "field 'errorlayt'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web1, "field 'webView'", ObservableWebView.class);
    target.errtxt = Utils.findRequiredViewAsType(source, R.id.errorcode, "field 'errtxt'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar1, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessengerActivity target = this.target;
    // A second unbind throws. The first unbind drops the target and nulls each field, so the
    // activity's views are unusable afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingProgressBar = null;
    target.errorlayt = null;
    target.webView = null;
    target.errtxt = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
  }
}
