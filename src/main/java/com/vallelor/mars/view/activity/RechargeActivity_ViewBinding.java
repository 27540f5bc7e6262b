/*
 * Binds the nine @BindView fields of RechargeActivity to views looked up by id in a source view,
 * and nulls them again in unbind. The one-argument constructor uses the activity's window as the
 * source. After unbind, the binding cannot be reused.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.mars.R;
import com.vallelor.mars.view.ui.GridViewForScrollView;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type. The quoted string
    // names the field in that error.
    target.tvRechargeLeft = Utils.findRequiredViewAsType(source, R.id.tv_recharge_left, "field 'tvRechargeLeft'", TextView.class);
    target.gridRechargeSelect = Utils.findRequiredViewAsType(source, R.id.grid_recharge_select, "field 'gridRechargeSelect'", GridViewForScrollView.class);
    target.rlRechargeAli = Utils.findRequiredViewAsType(source, R.id.rl_recharge_ali, "field 'rlRechargeAli'", RelativeLayout.class);
    target.rlRechargeWechat = Utils.findRequiredViewAsType(source, R.id.rl_recharge_wechat, "field 'rlRechargeWechat'", RelativeLayout.class);
    target.tvRechargeRules = Utils.findRequiredViewAsType(source, R.id.tv_recharge_rules, "field 'tvRechargeRules'", TextView.class);
    target.btnRechargeSubmit = Utils.findRequiredViewAsType(source, R.id.btn_recharge_submit, "field 'btnRechargeSubmit'", Button.class);
    target.radioAli = Utils.findRequiredViewAsType(source, R.id.radio_ali, "field 'radioAli'", RadioButton.class);
    target.radioWechat = Utils.findRequiredViewAsType(source, R.id.radio_wechat, "field 'radioWechat'", RadioButton.class);
    target.rechargeType = Utils.findRequiredViewAsType(source, R.id.recharge_type, "field 'rechargeType'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeat call fails at the check
    // above.
    this.target = null;

    target.tvRechargeLeft = null;
    target.gridRechargeSelect = null;
    target.rlRechargeAli = null;
    target.rlRechargeWechat = null;
    target.tvRechargeRules = null;
    target.btnRechargeSubmit = null;
    target.radioAli = null;
    target.radioWechat = null;
    target.rechargeType = null;
  }
}
