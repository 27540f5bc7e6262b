/*
 * Attaches AuthenticateFragment's two text fields and its submit button from a given root view,
 * then detaches them again. The constructor finds each id, requires it to be present and of the
 * stated type, and writes it into the fragment's field; unbind sets those fields back to null.
 */
package com.vallelor.mars.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.mars.R;

public class AuthenticateFragment_ViewBinding implements Unbinder {
  private AuthenticateFragment target;

  @UiThread
  public AuthenticateFragment_ViewBinding(AuthenticateFragment target, View source) {
    this.target = target;

    target.etAuthenticateName = Utils.findRequiredViewAsType(source, R.id.et_authenticate_name, "field 'etAuthenticateName'", EditText.class);
    target.etAuthenticateCard = Utils.findRequiredViewAsType(source, R.id.et_authenticate_card, "field 'etAuthenticateCard'", EditText.class);
    target.btnSubmitAuthenticate = Utils.findRequiredViewAsType(source, R.id.btn_submit_authenticate, "field 'btnSubmitAuthenticate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticateFragment target = this.target;
    // Clearing target before the fields are nulled makes a second unbind fail at once with
    // IllegalStateException rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAuthenticateName = null;
    target.etAuthenticateCard = null;
    target.btnSubmitAuthenticate = null;
  }
}
