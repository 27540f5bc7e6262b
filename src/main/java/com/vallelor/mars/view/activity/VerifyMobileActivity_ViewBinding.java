/*
 * Binds the eight view fields of VerifyMobileActivity by finding each id under a root view and
 * casting it to the declared widget type, and unbind later sets all of them back to null. The
 * one-argument constructor uses the activity window's decor view as that root.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.mars.R;

public class VerifyMobileActivity_ViewBinding implements Unbinder {
  private VerifyMobileActivity target;

  @UiThread
  public VerifyMobileActivity_ViewBinding(VerifyMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyMobileActivity_ViewBinding(VerifyMobileActivity target, View source) {
    this.target = target;

    // Each lookup requires the view: findRequiredViewAsType fails, naming the quoted field, if the
    // id is absent or the view has another type.
    target.etVerifyMobile = Utils.findRequiredViewAsType(source, R.id.et_verify_mobile, "field 'etVerifyMobile'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.btnVerifyGetCode = Utils.findRequiredViewAsType(source, R.id.btn_verify_get_code, "field 'btnVerifyGetCode'", Button.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btnVerify'", Button.class);
    target.verifyAgreement = Utils.findRequiredViewAsType(source, R.id.verify_agreement, "field 'verifyAgreement'", TextView.class);
    target.tvVerifyAgreement = Utils.findRequiredViewAsType(source, R.id.tv_verify_agreement, "field 'tvVerifyAgreement'", LinearLayout.class);
    target.ivCloseCode = Utils.findRequiredViewAsType(source, R.id.iv_close_code, "field 'ivCloseCode'", ImageView.class);
    target.ivCloseLogin = Utils.findRequiredViewAsType(source, R.id.iv_close_login, "field 'ivCloseLogin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyMobileActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVerifyMobile = null;
    target.etVerifyCode = null;
    target.btnVerifyGetCode = null;
    target.btnVerify = null;
    target.verifyAgreement = null;
    target.tvVerifyAgreement = null;
    target.ivCloseCode = null;
    target.ivCloseLogin = null;
  }
}
