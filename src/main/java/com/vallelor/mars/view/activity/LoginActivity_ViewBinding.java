/*
 * Binds sixteen LoginActivity view fields to views looked up by id in a source view, and sets them
 * all back to null in unbind. The field types come from this class, not from the names:
 * tvLoginAgreement is bound as a LinearLayout and space2 as a Space. The one-argument constructor
 * searches the activity window's decor view.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.mars.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window's decor view, so every id below must exist somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Ids must match exactly as written, including the mixed case in iv_info_Login_logo. A missing
    // id, or a view of another type, makes the lookup throw.
    target.ivInfoLoginLogo = Utils.findRequiredViewAsType(source, R.id.iv_info_Login_logo, "field 'ivInfoLoginLogo'", ImageView.class);
    target.ivLoginLogoText = Utils.findRequiredViewAsType(source, R.id.iv_login_logo_text, "field 'ivLoginLogoText'", ImageView.class);
    target.edLoginMobile = Utils.findRequiredViewAsType(source, R.id.ed_login_mobile, "field 'edLoginMobile'", EditText.class);
    target.edLoginCode = Utils.findRequiredViewAsType(source, R.id.ed_login_code, "field 'edLoginCode'", EditText.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    target.cbLoginCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_login_checkbox, "field 'cbLoginCheckbox'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    // Bound as a LinearLayout, so that view must stay a LinearLayout, or a subclass of it, in the
    // layout, or this lookup throws.
    target.tvLoginAgreement = Utils.findRequiredViewAsType(source, R.id.tv_login_agreement, "field 'tvLoginAgreement'", LinearLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.space2 = Utils.findRequiredViewAsType(source, R.id.space2, "field 'space2'", Space.class);
    target.llLoginWechat = Utils.findRequiredViewAsType(source, R.id.ll_login_wechat, "field 'llLoginWechat'", LinearLayout.class);
    target.llLoginQq = Utils.findRequiredViewAsType(source, R.id.ll_login_qq, "field 'llLoginQq'", LinearLayout.class);
    target.btnLoginGetCode = Utils.findRequiredViewAsType(source, R.id.btn_login_get_code, "field 'btnLoginGetCode'", Button.class);
    target.ivCloseCode = Utils.findRequiredViewAsType(source, R.id.iv_close_code, "field 'ivCloseCode'", ImageView.class);
    target.ivCloseLogin = Utils.findRequiredViewAsType(source, R.id.iv_close_login, "field 'ivCloseLogin'", ImageView.class);
    target.ivLoginBack = Utils.findRequiredViewAsType(source, R.id.iv_login_back, "field 'ivLoginBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared before the fields, so a repeated call throws here instead of setting the
    // fields to null a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set back to null here. A field added to the
    // constructor needs a matching line in this method.
    target.ivInfoLoginLogo = null;
    target.ivLoginLogoText = null;
    target.edLoginMobile = null;
    target.edLoginCode = null;
    target.linearLayout2 = null;
    target.cbLoginCheckbox = null;
    target.tvAgreement = null;
    target.tvLoginAgreement = null;
    target.btnLogin = null;
    target.space2 = null;
    target.llLoginWechat = null;
    target.llLoginQq = null;
    target.btnLoginGetCode = null;
    target.ivCloseCode = null;
    target.ivCloseLogin = null;
    target.ivLoginBack = null;
  }
}
