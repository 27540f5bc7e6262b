/*
 * Binds the four views of DespositReturnActivity (amount text, unit text, status text and confirm
 * button) to its fields by view id for ButterKnife, and clears them on unbind.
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

public class DespositReturnActivity_ViewBinding implements Unbinder {
  private DespositReturnActivity target;

  @UiThread
  public DespositReturnActivity_ViewBinding(DespositReturnActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DespositReturnActivity_ViewBinding(DespositReturnActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is absent or the view is not the named type, so a layout
    // change that drops a view shows up when binding.
    target.tvRdespositMoney = Utils.findRequiredViewAsType(source, R.id.tv_rdesposit_money, "field 'tvRdespositMoney'", TextView.class);
    target.despositMoneyUnit = Utils.findRequiredViewAsType(source, R.id.desposit_money_unit, "field 'despositMoneyUnit'", TextView.class);
    target.despositReturnStatus = Utils.findRequiredViewAsType(source, R.id.desposit_return_status, "field 'despositReturnStatus'", TextView.class);
    target.btnDespositOk = Utils.findRequiredViewAsType(source, R.id.btn_desposit_ok, "field 'btnDespositOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DespositReturnActivity target = this.target;
    // Guards against a double unbind: the first call clears target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four fields are set to null, so the activity no longer holds its views after unbinding.
    target.tvRdespositMoney = null;
    target.despositMoneyUnit = null;
    target.despositReturnStatus = null;
    target.btnDespositOk = null;
  }
}
