/*
 * Binds MyTicketListActivity's list, refresh layout and the empty-state image and container to its
 * fields by id. Built from the activity alone, it searches under the window's decor view. unbind
 * sets the four fields back to null and throws if it is called a second time, because the stored
 * target is cleared on the first call.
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

public class MyTicketListActivity_ViewBinding implements Unbinder {
  private MyTicketListActivity target;
  @UiThread
  public MyTicketListActivity_ViewBinding(MyTicketListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTicketListActivity_ViewBinding(MyTicketListActivity target, View source) {
    this.target = target;

    // Each lookup finds the view under source and casts it to the given class. A missing id or a
    // view of another type fails with an exception naming the quoted field.
    target.listTicket = Utils.findRequiredViewAsType(source, R.id.list_ticket, "field 'listTicket'", ListView.class);
    target.refreshLayoutTicket = Utils.findRequiredViewAsType(source, R.id.refreshLayout_ticket, "field 'refreshLayoutTicket'", TwinklingRefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MyTicketListActivity target = this.target;
    // Null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listTicket = null;
    target.refreshLayoutTicket = null;
    target.ivEmpty = null;
    target.rlEmpty = null;
  }
}
