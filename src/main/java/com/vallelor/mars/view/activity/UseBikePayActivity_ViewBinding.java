/*
 * Connects the four view fields of UseBikePayActivity to the views with matching ids, and clears
 * them on unbind. The one-argument constructor searches the activity's decor view, and the other
 * searches a given root.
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

public class UseBikePayActivity_ViewBinding implements Unbinder {
  private UseBikePayActivity target;

  @UiThread
  public UseBikePayActivity_ViewBinding(UseBikePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseBikePayActivity_ViewBinding(UseBikePayActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at bind time, with the field name in the
    // message. btnUseCoupons is looked up as a TextView.
    target.tvRidePay = Utils.findRequiredViewAsType(source, R.id.tv_ride_pay, "field 'tvRidePay'", TextView.class);
    target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tvNeedPay'", TextView.class);
    target.btnUseCoupons = Utils.findRequiredViewAsType(source, R.id.btn_use_coupons, "field 'btnUseCoupons'", TextView.class);
    target.rideToPay = Utils.findRequiredViewAsType(source, R.id.ride_to_pay, "field 'rideToPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseBikePayActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRidePay = null;
    target.tvNeedPay = null;
    target.btnUseCoupons = null;
    target.rideToPay = null;
  }
}
