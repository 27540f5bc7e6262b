/*
 * Binds the activity's ten view fields to views found by id and clears them again on unbind. The
 * two-argument constructor looks each id up under the given root, while unbind nulls every field
 * and drops the target.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.mars.R;

public class InputCarNOActivity_ViewBinding implements Unbinder {
  private InputCarNOActivity target;

  @UiThread
  public InputCarNOActivity_ViewBinding(InputCarNOActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputCarNOActivity_ViewBinding(InputCarNOActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is absent or has another view
    // type, so binding stops at the first such view.
    target.inputBtnLight = Utils.findRequiredViewAsType(source, R.id.input_btn_light, "field 'inputBtnLight'", ImageView.class);
    target.btnInputNoSubmit = Utils.findRequiredViewAsType(source, R.id.btn_input_no_submit, "field 'btnInputNoSubmit'", Button.class);
    target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'etPwd1'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
    target.etPwd3 = Utils.findRequiredViewAsType(source, R.id.et_pwd3, "field 'etPwd3'", EditText.class);
    target.etPwd4 = Utils.findRequiredViewAsType(source, R.id.et_pwd4, "field 'etPwd4'", EditText.class);
    target.etPwd5 = Utils.findRequiredViewAsType(source, R.id.et_pwd5, "field 'etPwd5'", EditText.class);
    target.etPwd6 = Utils.findRequiredViewAsType(source, R.id.et_pwd6, "field 'etPwd6'", EditText.class);
    target.etPwd7 = Utils.findRequiredViewAsType(source, R.id.et_pwd7, "field 'etPwd7'", EditText.class);
    target.etPwd8 = Utils.findRequiredViewAsType(source, R.id.et_pwd8, "field 'etPwd8'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputCarNOActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.inputBtnLight = null;
    target.btnInputNoSubmit = null;
    target.etPwd1 = null;
    target.etPwd2 = null;
    target.etPwd3 = null;
    target.etPwd4 = null;
    target.etPwd5 = null;
    target.etPwd6 = null;
    target.etPwd7 = null;
    target.etPwd8 = null;
  }
}
