/*
 * Fills LocationActivity's title container, web view and spinner from the activity's views, and
 * later clears them. The one-argument constructor searches the window's decor view, and the other
 * constructor searches the view it is given after the base class has bound its own fields. Each
 * lookup fails if the id is missing or the view has another type, so the layout must hold all
 * three views.
 */
package com.cyrerio.artium.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.cyrerio.artium.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class LocationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LocationActivity target;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTitleBarContainer = Utils.findRequiredViewAsType(source, R.id.a_location_title, "field 'mTitleBarContainer'", FrameLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.a_location_wv, "field 'mWebView'", WebView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.a_location_pb, "field 'mPb'", CircularProgressBar.class);
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    // Each binding unbinds once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarContainer = null;
    target.mWebView = null;
    target.mPb = null;

    // The base class's bindings are cleared last, the reverse of the order in the constructor.
    super.unbind();
  }
}
