/*
 * Generated ButterKnife binding for ScanQRCodeActivity. The constructor looks up the five
 * @BindView fields by id in a root view, and an error is raised if a view is missing or has the
 * wrong type. unbind nulls the fields again and can run only once per binding.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.mars.R;

public class ScanQRCodeActivity_ViewBinding implements Unbinder {
  private ScanQRCodeActivity target;

  @UiThread
  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target, View source) {
    this.target = target;

    target.imgTurnLight = Utils.findRequiredViewAsType(source, R.id.img_turn_light, "field 'imgTurnLight'", RelativeLayout.class);
    target.tvTurnLight = Utils.findRequiredViewAsType(source, R.id.tv_turn_light, "field 'tvTurnLight'", TextView.class);
    target.imgInputNum = Utils.findRequiredViewAsType(source, R.id.img_input_num, "field 'imgInputNum'", RelativeLayout.class);
    target.tvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'tvInputNum'", TextView.class);
    target.ivTurnLight = Utils.findRequiredViewAsType(source, R.id.iv_turn_light, "field 'ivTurnLight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQRCodeActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, and that null is what the check above
    // relies on.
    this.target = null;

    target.imgTurnLight = null;
    target.tvTurnLight = null;
    target.imgInputNum = null;
    target.tvInputNum = null;
    target.ivTurnLight = null;
  }
}
