/*
 * Adds ForgetActivity's views to the base binding: after super wires the error overlay, it finds
 * the title container, WebView and progress bar by id with type checks, throwing on a missing or
 * wrongly typed view. unbind nulls these three and then runs the base unbind.
 */
package com.cyrerio.artium.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.cyrerio.artium.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class ForgetActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held apart from the base class's target, so this level can detect a repeat unbind by itself.
   */
  private ForgetActivity target;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTitleBarContainer = Utils.findRequiredViewAsType(source, R.id.a_forget_title, "field 'mTitleBarContainer'", FrameLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.a_forget_wv, "field 'mWebView'", WebView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.a_forget_pb, "field 'mPb'", CircularProgressBar.class);
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarContainer = null;
    target.mWebView = null;
    target.mPb = null;

    // The base unbind runs last, clearing the overlay and button listeners after this level's
    // fields.
    super.unbind();
  }
}
