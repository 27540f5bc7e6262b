/*
 * Fills the five view fields of CreditPointActivity (score text, list, refresh layout, empty image
 * and empty layout) by view id for ButterKnife, and nulls them again on unbind.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.vallelor.mars.R;

public class CreditPointActivity_ViewBinding implements Unbinder {
  private CreditPointActivity target;

  @UiThread
  public CreditPointActivity_ViewBinding(CreditPointActivity target) {
    // With no source view given, the lookups run against the activity's decor view, which covers
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditPointActivity_ViewBinding(CreditPointActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // has another type, and its message names the field.
    target.tvCreditValue = Utils.findRequiredViewAsType(source, R.id.tv_credit_value, "field 'tvCreditValue'", TextView.class);
    target.listviewCredit = Utils.findRequiredViewAsType(source, R.id.listview_credit, "field 'listviewCredit'", ListView.class);
    target.refreshLayoutCredit = Utils.findRequiredViewAsType(source, R.id.refreshLayout_credit, "field 'refreshLayoutCredit'", TwinklingRefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditPointActivity target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once the binding is
    // released.
    target.tvCreditValue = null;
    target.listviewCredit = null;
    target.refreshLayoutCredit = null;
    target.ivEmpty = null;
    target.rlEmpty = null;
  }
}
