/*
 * Binds the two views of CouponCodeActivity, the code field and the exchange button, to its fields
 * by view id for ButterKnife, and clears them again on unbind.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.mars.R;

public class CouponCodeActivity_ViewBinding implements Unbinder {
  private CouponCodeActivity target;

  @UiThread
  public CouponCodeActivity_ViewBinding(CouponCodeActivity target) {
    // With no source view given, the lookups search the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponCodeActivity_ViewBinding(CouponCodeActivity target, View source) {
    this.target = target;

    target.etInputCouponXCo = Utils.findRequiredViewAsType(source, R.id.et_input_couponXCo, "field 'etInputCouponXCo'", EditText.class);
    target.btnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btnExchange'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponCodeActivity target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputCouponXCo = null;
    target.btnExchange = null;
  }
}
