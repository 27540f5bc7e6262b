/*
 * Binds twenty-two MainActivity view fields, among them the map view, the navigation view and the
 * drawer, to views found by id, and sets them all back to null in unbind. Each lookup fixes the
 * view's type. sdvCenter and ivBanner are plain ImageViews, sdvMapLocation, sdvFeedback and
 * ivFirstAd are SimpleDraweeViews, and rlScan is an ImageButton. The one-argument constructor
 * searches the activity window's decor view, so all these views must be in place before it runs.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.appeaser.sublimenavigationviewlibrary.SublimeNavigationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vallelor.mars.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set. unbind clears it, so the check there can reject a second
   * call.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Delegates with the decor view as the source. If the layout lacks any id below, construction
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.sdvCenter = Utils.findRequiredViewAsType(source, R.id.sdv_center, "field 'sdvCenter'", ImageView.class);
    // The field is named mapView but the layout id is map, so renaming either one means changing
    // this line.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.sdvMapLocation = Utils.findRequiredViewAsType(source, R.id.sdv_map_location, "field 'sdvMapLocation'", SimpleDraweeView.class);
    target.sdvFeedback = Utils.findRequiredViewAsType(source, R.id.sdv_feedback, "field 'sdvFeedback'", SimpleDraweeView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", SublimeNavigationView.class);
    // navigationView and drawer are looked up independently, and both must exist in the same
    // source view.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.rlScan = Utils.findRequiredViewAsType(source, R.id.rl_scan, "field 'rlScan'", ImageButton.class);
    target.cdReminder = Utils.findRequiredViewAsType(source, R.id.cd_reminder, "field 'cdReminder'", CardView.class);
    // btnUnlockHelp is bound as a TextView, so any view type that extends TextView passes this
    // lookup.
    target.btnUnlockHelp = Utils.findRequiredViewAsType(source, R.id.btn_unlock_help, "field 'btnUnlockHelp'", TextView.class);
    target.tvRideTime = Utils.findRequiredViewAsType(source, R.id.tv_ride_time, "field 'tvRideTime'", TextView.class);
    target.tvRideDistance = Utils.findRequiredViewAsType(source, R.id.tv_ride_distance, "field 'tvRideDistance'", TextView.class);
    target.tvRideKcal = Utils.findRequiredViewAsType(source, R.id.tv_ride_kcal, "field 'tvRideKcal'", TextView.class);
    target.tvUseBikeNo = Utils.findRequiredViewAsType(source, R.id.tv_use_bike_no, "field 'tvUseBikeNo'", TextView.class);
    target.tvUseExpense = Utils.findRequiredViewAsType(source, R.id.tv_use_expense, "field 'tvUseExpense'", TextView.class);
    target.llRiding = Utils.findRequiredViewAsType(source, R.id.ll_riding, "field 'llRiding'", LinearLayout.class);
    target.tvRideTimeUnit = Utils.findRequiredViewAsType(source, R.id.tv_ride_time_unit, "field 'tvRideTimeUnit'", TextView.class);
    target.tvRideDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_ride_distance_unit, "field 'tvRideDistanceUnit'", TextView.class);
    target.tvRideKcalUnit = Utils.findRequiredViewAsType(source, R.id.tv_ride_kcal_unit, "field 'tvRideKcalUnit'", TextView.class);
    target.ivFirstAd = Utils.findRequiredViewAsType(source, R.id.iv_first_ad, "field 'ivFirstAd'", SimpleDraweeView.class);
    target.rlFirstAd = Utils.findRequiredViewAsType(source, R.id.rl_first_ad, "field 'rlFirstAd'", RelativeLayout.class);
    // cd_ad keeps its underscore name. The quoted string only appears in the exception message if
    // the lookup fails.
    target.cd_ad = Utils.findRequiredViewAsType(source, R.id.cd_ad, "field 'cd_ad'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every field from the constructor back to null, including mapView. This only drops the
    // references and does nothing else to the views.
    target.sdvCenter = null;
    target.mapView = null;
    target.sdvMapLocation = null;
    target.sdvFeedback = null;
    target.navigationView = null;
    target.drawer = null;
    target.ivBanner = null;
    target.rlScan = null;
    target.cdReminder = null;
    target.btnUnlockHelp = null;
    target.tvRideTime = null;
    target.tvRideDistance = null;
    target.tvRideKcal = null;
    target.tvUseBikeNo = null;
    target.tvUseExpense = null;
    target.llRiding = null;
    target.tvRideTimeUnit = null;
    target.tvRideDistanceUnit = null;
    target.tvRideKcalUnit = null;
    target.ivFirstAd = null;
    target.rlFirstAd = null;
    target.cd_ad = null;
  }
}
