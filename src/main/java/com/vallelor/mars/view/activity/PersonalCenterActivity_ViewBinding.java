/*
 * Links PersonalCenterActivity's toolbar, app bar, title text and back icon to views by id, and
 * nulls those fields on unbind. The lookups search the decor view unless a root view is passed.
 * Each view must exist and have the expected type.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.mars.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  private PersonalCenterActivity target;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mAblBar = Utils.findRequiredViewAsType(source, R.id.main_abl_app_bar, "field 'mAblBar'", AppBarLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.main_tv_toolbar_title, "field 'title'", TextView.class);
    target.ivBackPersonal = Utils.findRequiredViewAsType(source, R.id.iv_back_personal, "field 'ivBackPersonal'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mAblBar = null;
    target.title = null;
    target.ivBackPersonal = null;
  }
}
