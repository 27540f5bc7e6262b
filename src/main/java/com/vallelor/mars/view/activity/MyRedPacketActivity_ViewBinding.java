/*
 * Binds MyRedPacketActivity's balance, unit, hint and link texts and its withdraw button to the
 * activity's fields by id. Built from the activity alone, it searches under the window's decor
 * view. unbind sets all seven fields back to null and clears its own reference first, so a second
 * unbind throws instead of running twice.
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

public class MyRedPacketActivity_ViewBinding implements Unbinder {
  private MyRedPacketActivity target;
  @UiThread
  public MyRedPacketActivity_ViewBinding(MyRedPacketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRedPacketActivity_ViewBinding(MyRedPacketActivity target, View source) {
    this.target = target;

    // Each lookup finds the view under source and casts it. The quoted field name appears in the
    // exception when the id is missing or the view has another type.
    target.tvRedpacketMoney = Utils.findRequiredViewAsType(source, R.id.tv_redpacket_money, "field 'tvRedpacketMoney'", TextView.class);
    target.moneyUnit = Utils.findRequiredViewAsType(source, R.id.money_unit, "field 'moneyUnit'", TextView.class);
    target.tvGetRedMoney = Utils.findRequiredViewAsType(source, R.id.tv_get_red_money, "field 'tvGetRedMoney'", TextView.class);
    target.tvWalletExplain = Utils.findRequiredViewAsType(source, R.id.tv_wallet_explain, "field 'tvWalletExplain'", TextView.class);
    target.btnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
    target.redQuestion = Utils.findRequiredViewAsType(source, R.id.red_question, "field 'redQuestion'", TextView.class);
    target.tvRedPacketAgreement = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_agreement, "field 'tvRedPacketAgreement'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MyRedPacketActivity target = this.target;
    // Null target means unbind already ran once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the destroyed layout's views.
    target.tvRedpacketMoney = null;
    target.moneyUnit = null;
    target.tvGetRedMoney = null;
    target.tvWalletExplain = null;
    target.btnWithdraw = null;
    target.redQuestion = null;
    target.tvRedPacketAgreement = null;
  }
}
