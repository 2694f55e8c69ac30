/*
 * Binds BaseActivity's views with ButterKnife: it finds the error overlay and its two buttons
 * under the given root, throwing if any is missing, stores the overlay in the activity and wires
 * each button through a debounced click listener. unbind reverses this once. Subclass bindings run
 * this constructor first and this unbind last.
 */
package com.cyrerio.artium.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrerio.artium.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  /**
   * Kept only so unbind can remove the button's listener.
   */
  private View view2131230834;

  private View view2131230835;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Uses the window's decor view as root, so lookups cover the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    target.errorView = Utils.findRequiredView(source, R.id.l_error_v, "field 'errorView'");
    view = Utils.findRequiredView(source, R.id.l_error_btn_back, "method 'onClickBtnBack'");
    view2131230834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.l_error_btn_refresh, "method 'onClickBtnRefresh'");
    view2131230835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnRefresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorView = null;

    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131230835.setOnClickListener(null);
    view2131230835 = null;
  }
}
