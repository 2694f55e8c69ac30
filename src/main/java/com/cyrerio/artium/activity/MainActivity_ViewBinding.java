/*
 * Connects MainActivity's two FrameLayouts, the title bar holder and the gateway holder, to the
 * a_main views. unbind nulls them and then hands over to the base class. A missing or mistyped
 * view fails at bind time.
 */
package com.cyrerio.artium.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.cyrerio.artium.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTitleBarContainer = Utils.findRequiredViewAsType(source, R.id.a_main_title, "field 'mTitleBarContainer'", FrameLayout.class);
    target.mGateWayContainer = Utils.findRequiredViewAsType(source, R.id.a_main_gateway, "field 'mGateWayContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is checked and cleared first, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarContainer = null;
    target.mGateWayContainer = null;

    super.unbind();
  }
}
