/*
 * Binds the five annotated view fields of ActiveActivity by looking up each ID in a source view,
 * and clears them again on unbind. The one-argument constructor uses the decor view of the
 * activity's window as that source. unbind works once: it nulls its target reference, so a second
 * call throws IllegalStateException.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.vallelor.mars.R;

public class ActiveActivity_ViewBinding implements Unbinder {
  private ActiveActivity target;

  @UiThread
  public ActiveActivity_ViewBinding(ActiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiveActivity_ViewBinding(ActiveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the ID is missing or the view has another type; the quoted
    // field name is only used in that error message.
    target.listActive = Utils.findRequiredViewAsType(source, R.id.list_active, "field 'listActive'", ListView.class);
    target.refreshLayoutActive = Utils.findRequiredViewAsType(source, R.id.refreshLayout_active, "field 'refreshLayoutActive'", TwinklingRefreshLayout.class);
    target.rlListView = Utils.findRequiredViewAsType(source, R.id.rl_list_view, "field 'rlListView'", RelativeLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listActive = null;
    target.refreshLayoutActive = null;
    target.rlListView = null;
    target.ivEmpty = null;
    target.rlEmpty = null;
  }
}
