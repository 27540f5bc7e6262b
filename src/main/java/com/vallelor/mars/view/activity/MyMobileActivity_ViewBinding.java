/*
 * Binds MyMobileActivity's avatar view, current-number text and change button to its fields by id.
 * Built from the activity alone, it searches under the window's decor view. unbind sets the three
 * fields back to null and throws if called again, because the stored target is cleared on the
 * first call.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vallelor.mars.R;

public class MyMobileActivity_ViewBinding implements Unbinder {
  private MyMobileActivity target;
  @UiThread
  public MyMobileActivity_ViewBinding(MyMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMobileActivity_ViewBinding(MyMobileActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, fails here with an exception naming the field.
    target.changeMobileLogo = Utils.findRequiredViewAsType(source, R.id.change_mobile_logo, "field 'changeMobileLogo'", SimpleDraweeView.class);
    target.tvCurrentMobile = Utils.findRequiredViewAsType(source, R.id.tv_current_mobile, "field 'tvCurrentMobile'", TextView.class);
    target.btnChangeMobile = Utils.findRequiredViewAsType(source, R.id.btn_change_mobile, "field 'btnChangeMobile'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MyMobileActivity target = this.target;
    // Null target means unbind already ran; clearing it on the next line makes any repeat call
    // fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeMobileLogo = null;
    target.tvCurrentMobile = null;
    target.btnChangeMobile = null;
  }
}
