/*
 * Connects the four view fields of UseBikeOverActyvity to the views with matching ids, and clears
 * them again on unbind. The single-argument constructor searches the activity's decor view, and
 * the two-argument one searches a given root.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.mars.R;

public class UseBikeOverActyvity_ViewBinding implements Unbinder {
  private UseBikeOverActyvity target;

  @UiThread
  public UseBikeOverActyvity_ViewBinding(UseBikeOverActyvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseBikeOverActyvity_ViewBinding(UseBikeOverActyvity target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in the message, when the id is absent or the view
    // has another type.
    target.tvTimeCount = Utils.findRequiredViewAsType(source, R.id.tv_time_count, "field 'tvTimeCount'", TextView.class);
    target.tvCostCount = Utils.findRequiredViewAsType(source, R.id.tv_cost_count, "field 'tvCostCount'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.tvOverRide = Utils.findRequiredViewAsType(source, R.id.tv_over_ride, "field 'tvOverRide'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseBikeOverActyvity target = this.target;
    // The held target is the guard: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeCount = null;
    target.tvCostCount = null;
    target.tvCarNo = null;
    target.tvOverRide = null;
  }
}
