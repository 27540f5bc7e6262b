/*
 * Connects the seven view fields of InviteFriendsActivity to views found by id in a source view,
 * and clears them again in unbind. The one-argument constructor uses the activity window's decor
 * view as the source, so the content view must already be set.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.mars.R;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view is not of the named
    // type. The quoted field name goes into that exception's message.
    target.tvCouponCode = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'tvCouponCode'", TextView.class);
    target.llShareWechat = Utils.findRequiredViewAsType(source, R.id.ll_share_wechat, "field 'llShareWechat'", LinearLayout.class);
    target.llShareCircle = Utils.findRequiredViewAsType(source, R.id.ll_share_circle, "field 'llShareCircle'", LinearLayout.class);
    target.llShareQq = Utils.findRequiredViewAsType(source, R.id.ll_share_qq, "field 'llShareQq'", LinearLayout.class);
    target.llShareQzone = Utils.findRequiredViewAsType(source, R.id.ll_share_qzone, "field 'llShareQzone'", LinearLayout.class);
    target.llShareSina = Utils.findRequiredViewAsType(source, R.id.ll_share_sina, "field 'llShareSina'", LinearLayout.class);
    target.tvInviteTxt = Utils.findRequiredViewAsType(source, R.id.tv_invite_txt, "field 'tvInviteTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target and every field leaves the activity with no view references. Any activity
    // code that runs afterwards must not use these fields.
    this.target = null;

    target.tvCouponCode = null;
    target.llShareWechat = null;
    target.llShareCircle = null;
    target.llShareQq = null;
    target.llShareQzone = null;
    target.llShareSina = null;
    target.tvInviteTxt = null;
  }
}
