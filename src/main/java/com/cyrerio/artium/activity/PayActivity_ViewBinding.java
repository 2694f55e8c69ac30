/*
 * Binds PayActivity's mWebView and mPb to the views with ids a_pay_wv and a_pay_pb after the base
 * binding has run. unbind clears the target before anything else, so a second call throws
 * IllegalStateException, then nulls both fields and delegates to the base.
 */
package com.cyrerio.artium.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.cyrerio.artium.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class PayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // The one-argument form searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.a_pay_wv, "field 'mWebView'", WebView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.a_pay_pb, "field 'mPb'", CircularProgressBar.class);
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mPb = null;

    super.unbind();
  }
}
