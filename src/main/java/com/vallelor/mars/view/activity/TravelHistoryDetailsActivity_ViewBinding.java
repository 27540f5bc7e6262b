/*
 * Connects TravelHistoryDetailsActivity's view fields to the views in its layout and can later
 * clear them. The constructors look up each view by id in the given root, or in the window's decor
 * view, and assign it to the matching field. unbind nulls those fields and detaches from the
 * activity. A second call to unbind throws.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vallelor.mars.R;

public class TravelHistoryDetailsActivity_ViewBinding implements Unbinder {
	private TravelHistoryDetailsActivity target;

	@UiThread
	public TravelHistoryDetailsActivity_ViewBinding(TravelHistoryDetailsActivity target) {
		// With no root given, lookups start at the activity's decor view, so every view in the
		// window can be found.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public TravelHistoryDetailsActivity_ViewBinding(TravelHistoryDetailsActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent or the view has another type; the
		// quoted field name appears in that error.
		target.historyMap = Utils.findRequiredViewAsType(source, R.id.history_map, "field 'historyMap'", MapView.class);
		target.travelDetailsCost = Utils.findRequiredViewAsType(source, R.id.travel_details_cost, "field 'travelDetailsCost'", TextView.class);
		target.travelDetailsUse = Utils.findRequiredViewAsType(source, R.id.travel_details_use, "field 'travelDetailsUse'", TextView.class);
		target.travelDetailsNo = Utils.findRequiredViewAsType(source, R.id.travel_details_no, "field 'travelDetailsNo'", TextView.class);
		target.travelDetailsTime = Utils.findRequiredViewAsType(source, R.id.travel_details_time, "field 'travelDetailsTime'", TextView.class);
		target.travelDetailsLogo = Utils.findRequiredViewAsType(source, R.id.travel_details_logo, "field 'travelDetailsLogo'", SimpleDraweeView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TravelHistoryDetailsActivity target = this.target;
		// Guards against unbinding twice: after the first call target is null and this throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The binding drops its reference to the activity before clearing the fields, so the
		// activity no longer reaches it.
		this.target = null;

		target.historyMap = null;
		target.travelDetailsCost = null;
		target.travelDetailsUse = null;
		target.travelDetailsNo = null;
		target.travelDetailsTime = null;
		target.travelDetailsLogo = null;
	}
}
