/*
 * Binds NoticeActivity's title container, WebView and progress spinner by view id, searching the
 * window's decor view by default or a given root view. Each lookup throws if its view is missing
 * or has another type. unbind clears these fields, then the base bindings, and may run only once.
 */
package com.cyrerio.artium.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.cyrerio.artium.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class NoticeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeActivity target;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    // With no root given, lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTitleBarContainer = Utils.findRequiredViewAsType(source, R.id.a_notice_title, "field 'mTitleBarContainer'", FrameLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.a_notice_wv, "field 'mWebView'", WebView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.a_notice_pb, "field 'mPb'", CircularProgressBar.class);
  }

  @Override
  public void unbind() {
    NoticeActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarContainer = null;
    target.mWebView = null;
    target.mPb = null;

    super.unbind();
  }
}
