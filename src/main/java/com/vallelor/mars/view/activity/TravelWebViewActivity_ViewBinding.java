/*
 * Fills the back icon, title, web view and right icon fields of TravelWebViewActivity from a root
 * view and nulls them in unbind. All four ids must be present.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.mars.R;
import com.vallelor.mars.view.ui.ProgressWebView;

/**
 * Binds the title bar and web view of the trip page into the activity's own fields by id and
 * clears them on unbind.
 */
public class TravelWebViewActivity_ViewBinding implements Unbinder {
  private TravelWebViewActivity target;

  @UiThread
  public TravelWebViewActivity_ViewBinding(TravelWebViewActivity target) {
    // The window's decor view is the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelWebViewActivity_ViewBinding(TravelWebViewActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // web_view must be a ProgressWebView; a missing id or another type throws
    // IllegalStateException.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", ProgressWebView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelWebViewActivity target = this.target;
    // A second unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.mWebView = null;
    target.ivRight = null;
  }
}
