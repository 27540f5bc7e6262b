/*
 * Fills the pager and tab row fields of TouchBalanceActivity from a root view and nulls them in
 * unbind. Both ids must be present.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dashen.smarttablayout.SmartTabLayout;
import com.vallelor.mars.R;

/**
 * Binds the pager and tab row of the balance details by id and clears them on unbind.
 */
public class TouchBalanceActivity_ViewBinding implements Unbinder {
  private TouchBalanceActivity target;

  @UiThread
  public TouchBalanceActivity_ViewBinding(TouchBalanceActivity target) {
    // The window's decor view is the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TouchBalanceActivity_ViewBinding(TouchBalanceActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException when the id is missing or the view is not a ViewPager.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mViewpagerTab = Utils.findRequiredViewAsType(source, R.id.viewpager_tab, "field 'mViewpagerTab'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouchBalanceActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mViewpagerTab = null;
  }
}
