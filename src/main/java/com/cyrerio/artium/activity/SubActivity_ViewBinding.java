/*
 * Looks up SubActivity's title holder, web view and spinner under the a_sub ids and assigns them
 * to its fields, then sets them back to null on unbind. The single-argument constructor uses the
 * window's decor view as the search root. Missing or wrongly typed views make binding throw.
 */
package com.cyrerio.artium.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.cyrerio.artium.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SubActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SubActivity target;

  @UiThread
  public SubActivity_ViewBinding(SubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubActivity_ViewBinding(SubActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTitleBarContainer = Utils.findRequiredViewAsType(source, R.id.a_sub_title, "field 'mTitleBarContainer'", FrameLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.a_sub_wv, "field 'mWebView'", WebView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.a_sub_pb, "field 'mPb'", CircularProgressBar.class);
  }

  @Override
  public void unbind() {
    SubActivity target = this.target;
    // A null target means bindings were already cleared, so unbind refuses to run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarContainer = null;
    target.mWebView = null;
    target.mPb = null;

    super.unbind();
  }
}
