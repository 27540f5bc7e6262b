/*
 * Links MyWalletActivity's eight view fields to views looked up by id, and clears them again. The
 * one-argument constructor searches the activity's decor view, and the two-argument one searches a
 * given root. Each lookup is required, so a missing id or a view of the wrong type throws while
 * binding. unbind works once.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.mars.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Binding against the decor view means the activity's content must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    target.tvWalletExplain = Utils.findRequiredViewAsType(source, R.id.tv_wallet_explain, "field 'tvWalletExplain'", TextView.class);
    target.linearWalletTicket = Utils.findRequiredViewAsType(source, R.id.linear_wallet_ticket, "field 'linearWalletTicket'", RelativeLayout.class);
    target.linearWalletDeposit = Utils.findRequiredViewAsType(source, R.id.linear_wallet_deposit, "field 'linearWalletDeposit'", RelativeLayout.class);
    target.linearWalletRedEnvelopes = Utils.findRequiredViewAsType(source, R.id.linear_wallet_red_envelopes, "field 'linearWalletRedEnvelopes'", RelativeLayout.class);
    target.tvWalletMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tvWalletMoney'", TextView.class);
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNum'", TextView.class);
    target.tvWalletDeposit = Utils.findRequiredViewAsType(source, R.id.tv_wallet_deposit, "field 'tvWalletDeposit'", TextView.class);
    target.btnToRecharge = Utils.findRequiredViewAsType(source, R.id.btn_to_recharge, "field 'btnToRecharge'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // target also acts as the bound flag. Nulling it before clearing the fields makes a second
    // unbind throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWalletExplain = null;
    target.linearWalletTicket = null;
    target.linearWalletDeposit = null;
    target.linearWalletRedEnvelopes = null;
    target.tvWalletMoney = null;
    target.tvCouponNum = null;
    target.tvWalletDeposit = null;
    target.btnToRecharge = null;
  }
}
