/*
 * Binds and releases the one button field of AuthenticateFinishFragment: the constructor finds
 * R.id.btn_to_use_car in the given view and stores it as a Button on the target, and unbind clears
 * it.
 */
package com.vallelor.mars.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.mars.R;

public class AuthenticateFinishFragment_ViewBinding implements Unbinder {
  private AuthenticateFinishFragment target;

  @UiThread
  public AuthenticateFinishFragment_ViewBinding(AuthenticateFinishFragment target, View source) {
    this.target = target;

    target.btnToUseCar = Utils.findRequiredViewAsType(source, R.id.btn_to_use_car, "field 'btnToUseCar'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticateFinishFragment target = this.target;
    // A second unbind call throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnToUseCar = null;
  }
}
