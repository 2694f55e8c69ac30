/*
 * Binds SettingActivity's title bar container and content container to the views with ids
 * a_setting_fl_container and a_setting_ll_container after the base binding runs. unbind nulls the
 * target first, so a second call throws IllegalStateException, then clears both fields and calls
 * the base unbind.
 */
package com.cyrerio.artium.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.cyrerio.artium.R;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTitleBarContainer = Utils.findRequiredViewAsType(source, R.id.a_setting_fl_container, "field 'mTitleBarContainer'", FrameLayout.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.a_setting_ll_container, "field 'mContentContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarContainer = null;
    target.mContentContainer = null;

    super.unbind();
  }
}
