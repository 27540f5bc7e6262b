/*
 * Looks up the fifteen views of MineInfoActivity's layout by id and stores them in the activity's
 * fields, then sets those fields back to null on unbind. The one-argument constructor passes the
 * window's decor view to the two-argument one as the search root, so the activity's content must
 * be set before either is used. From construction until unbind the activity's view fields are
 * filled. After unbind they are null and the binding no longer refers to the activity.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vallelor.mars.R;

public class MineInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as meaning the bindings were
   * already cleared.
   */
  private MineInfoActivity target;
  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    // The decor view is the window's top view, so every view set as the activity's content lies
    // below it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. The quoted
    // text names the field in the exception thrown when the id is absent or the view has another
    // type.
    target.ivInfoLogo = Utils.findRequiredViewAsType(source, R.id.iv_info_logo, "field 'ivInfoLogo'", SimpleDraweeView.class);
    target.tvInfoName = Utils.findRequiredViewAsType(source, R.id.tv_info_name, "field 'tvInfoName'", TextView.class);
    target.infoScoreValue = Utils.findRequiredViewAsType(source, R.id.info_score_value, "field 'infoScoreValue'", TextView.class);
    target.linearName = Utils.findRequiredViewAsType(source, R.id.linear_name, "field 'linearName'", RelativeLayout.class);
    target.linearSex = Utils.findRequiredViewAsType(source, R.id.linear_sex, "field 'linearSex'", RelativeLayout.class);
    target.linearBirthday = Utils.findRequiredViewAsType(source, R.id.linear_birthday, "field 'linearBirthday'", RelativeLayout.class);
    target.linearMobile = Utils.findRequiredViewAsType(source, R.id.linear_mobile, "field 'linearMobile'", RelativeLayout.class);
    target.linearAuthentication = Utils.findRequiredViewAsType(source, R.id.linear_authentication, "field 'linearAuthentication'", RelativeLayout.class);
    target.tvLoginOut = Utils.findRequiredViewAsType(source, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    target.tvEditName = Utils.findRequiredViewAsType(source, R.id.tv_edit_name, "field 'tvEditName'", TextView.class);
    target.tvInfoSex = Utils.findRequiredViewAsType(source, R.id.tv_info_sex, "field 'tvInfoSex'", TextView.class);
    target.tvInfoBirthday = Utils.findRequiredViewAsType(source, R.id.tv_info_birthday, "field 'tvInfoBirthday'", TextView.class);
    target.tvInfoMobile = Utils.findRequiredViewAsType(source, R.id.tv_info_mobile, "field 'tvInfoMobile'", TextView.class);
    target.tvInfoAuthenticate = Utils.findRequiredViewAsType(source, R.id.tv_info_authenticate, "field 'tvInfoAuthenticate'", TextView.class);
    target.rlCredit = Utils.findRequiredViewAsType(source, R.id.rl_credit, "field 'rlCredit'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version so these fields are also cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    MineInfoActivity target = this.target;
    // A second call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the activity keeps no references to views of a layout that is
    // going away.
    target.ivInfoLogo = null;
    target.tvInfoName = null;
    target.infoScoreValue = null;
    target.linearName = null;
    target.linearSex = null;
    target.linearBirthday = null;
    target.linearMobile = null;
    target.linearAuthentication = null;
    target.tvLoginOut = null;
    target.tvEditName = null;
    target.tvInfoSex = null;
    target.tvInfoBirthday = null;
    target.tvInfoMobile = null;
    target.tvInfoAuthenticate = null;
    target.rlCredit = null;
  }
}
