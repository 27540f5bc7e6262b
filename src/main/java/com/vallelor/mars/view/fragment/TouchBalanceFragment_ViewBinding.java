/*
 * Fills TouchBalanceFragment's four view fields from the inflated root by id and clears them again
 * on unbind. Each lookup fails with the field's name when the id is missing or the view has
 * another type. target links the constructor to unbind.
 */
package com.vallelor.mars.view.fragment;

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
 * Binder for TouchBalanceFragment: the record list, its refresh layout and its empty view.
 */
public class TouchBalanceFragment_ViewBinding implements Unbinder {
  private TouchBalanceFragment target;

  @UiThread
  public TouchBalanceFragment_ViewBinding(TouchBalanceFragment target, View source) {
    this.target = target;

    target.listTouchBalance = Utils.findRequiredViewAsType(source, R.id.list_touch_balance, "field 'listTouchBalance'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouchBalanceFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the binding no longer holds the fragment.
    this.target = null;

    target.listTouchBalance = null;
    target.refreshLayout = null;
    target.ivEmpty = null;
    target.rlEmpty = null;
  }
}
