/*
 * Fills the list, refresh layout and both empty-view fields of TravelListAcitivity from a root
 * view and nulls them in unbind. All four ids must be present.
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

/**
 * Binds the trip list (id recyclerview), its refresh layout and its empty view by id and clears
 * them on unbind.
 */
public class TravelListAcitivity_ViewBinding implements Unbinder {
  private TravelListAcitivity target;

  @UiThread
  public TravelListAcitivity_ViewBinding(TravelListAcitivity target) {
    // The window's decor view is the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelListAcitivity_ViewBinding(TravelListAcitivity target, View source) {
    this.target = target;

    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    // The view under id recyclerview must be a ListView; any other type makes this lookup throw
    // IllegalStateException, as a missing id does.
    target.listView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelListAcitivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views afterwards.
    target.ivEmpty = null;
    target.listView = null;
    target.refreshLayout = null;
    target.rlEmpty = null;
  }
}
