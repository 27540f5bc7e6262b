/*
 * Attaches DespositFragment's seven bound views from a given root view, then detaches them. The
 * constructor finds each id, requires it to exist and to match the stated type, and assigns the
 * field; unbind sets the same seven fields back to null.
 */
package com.vallelor.mars.view.fragment;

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

public class DespositFragment_ViewBinding implements Unbinder {
  private DespositFragment target;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here at bind time, with
   * findRequiredViewAsType throwing, rather than later at first use.
   */
  @UiThread
  public DespositFragment_ViewBinding(DespositFragment target, View source) {
    this.target = target;

    target.despositValue = Utils.findRequiredViewAsType(source, R.id.desposit_value, "field 'despositValue'", TextView.class);
    target.rlRechargeAli = Utils.findRequiredViewAsType(source, R.id.rl_recharge_ali, "field 'rlRechargeAli'", RelativeLayout.class);
    target.rlRechargeWechat = Utils.findRequiredViewAsType(source, R.id.rl_recharge_wechat, "field 'rlRechargeWechat'", RelativeLayout.class);
    target.radioAli = Utils.findRequiredViewAsType(source, R.id.radio_ali, "field 'radioAli'", RadioButton.class);
    target.radioWechat = Utils.findRequiredViewAsType(source, R.id.radio_wechat, "field 'radioWechat'", RadioButton.class);
    target.rechargeType = Utils.findRequiredViewAsType(source, R.id.recharge_type, "field 'rechargeType'", RadioGroup.class);
    target.btnDespositSubmit = Utils.findRequiredViewAsType(source, R.id.btn_desposit_submit, "field 'btnDespositSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DespositFragment target = this.target;
    // Clearing target first means a second unbind throws IllegalStateException, so each binding
    // may be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.despositValue = null;
    target.rlRechargeAli = null;
    target.rlRechargeWechat = null;
    target.radioAli = null;
    target.radioWechat = null;
    target.rechargeType = null;
    target.btnDespositSubmit = null;
  }
}
