/*
 * Fills the two view fields of AuthenticateActivity from a root view and empties them again in
 * unbind. The layout must already be in place when the constructor runs.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.mars.R;
import com.vallelor.mars.view.ui.NoScrollViewPager;
import com.vallelor.mars.view.ui.stepview.HorizontalStepView;

/**
 * Binds the step indicator and the page holder of the authentication steps by id and clears them
 * on unbind.
 */
public class AuthenticateActivity_ViewBinding implements Unbinder {
  private AuthenticateActivity target;

  @UiThread
  public AuthenticateActivity_ViewBinding(AuthenticateActivity target) {
    // The window's decor view is the root, so both ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticateActivity_ViewBinding(AuthenticateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type.
    target.ahVpContent = Utils.findRequiredViewAsType(source, R.id.ah_vp_content, "field 'ahVpContent'", NoScrollViewPager.class);
    target.hsvStepView = Utils.findRequiredViewAsType(source, R.id.hsv_step_view, "field 'hsvStepView'", HorizontalStepView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticateActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ahVpContent = null;
    target.hsvStepView = null;
  }
}
