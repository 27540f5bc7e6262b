/*
 * Lists the user's rides page by page. index holds the current page. Each request carries the user
 * id, token and index through TravelListHelper, whose results come back through onSuccess, onError
 * or onMeassage. Pull-to-refresh and a tap on the empty image both reset to page 0 and clear the
 * rows. Load-more asks for the next page. The right toolbar text opens a web page with the cost
 * rules.
 */
package com.vallelor.mars.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.model.TravelBean;
import com.vallelor.mars.common.network.request.CreditListRequest;
import com.vallelor.mars.common.utils.ToastUtils;
import com.vallelor.mars.presenter.TravelListHelper;
import com.vallelor.mars.presenter.viewinter.TravelListView;
import com.vallelor.mars.view.adapter.TravelListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TravelListAcitivity extends BaseActivity implements TravelListView, AdapterView.OnItemClickListener {

	@BindView(R.id.iv_empty)
	ImageView ivEmpty;
	@BindView(R.id.recyclerview)
	ListView listView;
	@BindView(R.id.refreshLayout)
	TwinklingRefreshLayout refreshLayout;
	@BindView(R.id.rl_empty)
	RelativeLayout rlEmpty;
	private TravelListAdapter adapter;
	private List<TravelBean> listData;
	/**
	 * Zero-based page number of the last request; load-more increments it and a failed later page
	 * rolls it back.
	 */
	private int index = 0;
	private TravelListHelper travelListHelper;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_travel_list_acitivity;
	}

	@Override
	protected void initView() {
		initToolBar(getString(R.string.travel_title));
		tvRight.setText(R.string.travel_expense_rule);
		tvRight.setVisibility(View.VISIBLE);
		// The activity itself handles this click through onClick, which reloads from page 0.
		ivEmpty.setOnClickListener(this);
		ivEmpty.setImageResource(R.mipmap.group1);
		refreshLayout.setVisibility(View.VISIBLE);
		rlEmpty.setVisibility(View.GONE);
		ProgressLayout headerView = new ProgressLayout(this);
		refreshLayout.setHeaderView(headerView);
		refreshLayout.setOverScrollRefreshShow(false);
		refreshLayout.setFloatRefresh(true);
		refreshLayout.setEnableRefresh(true);
		listData = new ArrayList<>();
		adapter = new TravelListAdapter(this, listData);
		listView.setAdapter(adapter);
		// Both callbacks use travelListHelper, which is only created in initData.
		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				index = 0;
				// Rows are cleared and the adapter notified before the page 0 request goes out, so
				// the old list disappears at once.
				listData.clear();
				adapter.notifyDataSetChanged();
				travelListHelper.getData(new CreditListRequest(ServerApi.USER_ID, ServerApi.TOKEN, index));
			}

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				index++;
				travelListHelper.getData(new CreditListRequest(ServerApi.USER_ID, ServerApi.TOKEN, index));
			}
		});
	}


	@Override
	protected void initData() {
		travelListHelper = new TravelListHelper(this, this);
		travelListHelper.getData(new CreditListRequest(ServerApi.USER_ID, ServerApi.TOKEN, index));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Bundle bundle;
		switch (v.getId()) {
			case R.id.iv_empty:
				index = 0;
				listData.clear();
				adapter.notifyDataSetChanged();
				refreshLayout.setVisibility(View.VISIBLE);
				rlEmpty.setVisibility(View.GONE);
				travelListHelper.getData(new CreditListRequest(ServerApi.USER_ID, ServerApi.TOKEN, index));
				break;
			case R.id.tv_right:
				// A random value from 0 to 99 is appended to the query, so repeated opens usually
				// get different URLs, for example ...?&37.
				int randomNum = (int) (Math.random() * 100);
				bundle = new Bundle();
				bundle.putString("url", "http://service.example" + ServerApi.Api.COST_RULES + "?&" + randomNum);
				bundle.putString("title", "计费规则");
				startActivity(WebViewActivity.class, bundle);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onSuccess(ArrayList<TravelBean> travelListBean) {
		// Each page is appended to the existing rows and the adapter gets the same list back, so
		// pages pile up in arrival order.
		listData.addAll(travelListBean);
		adapter.setData(listData);
		// Both finish calls run every time, which ends whichever of refresh or load-more was
		// active.
		refreshLayout.finishRefreshing();
		refreshLayout.finishLoadmore();
		// Only an empty first page switches to the empty view; an empty later page leaves the
		// current rows showing.
		if (index == 0 && travelListBean.size() == 0) {
			refreshLayout.setVisibility(View.GONE);
			rlEmpty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onError(Throwable error, String msg) {
		// A failure on page 0 shows the tappable empty view; on later pages the current rows stay,
		// and the next load-more asks for the failed page again.
		if (index == 0) {
			refreshLayout.setVisibility(View.GONE);
			rlEmpty.setVisibility(View.VISIBLE);
		} else {
			index--;
		}
		refreshLayout.finishRefreshing();
		refreshLayout.finishLoadmore();
		ToastUtils.showToast(getApplicationContext(), msg);
	}

	@Override
	public void onMeassage(int errorCode, String msg) {
		// Messages with an error code are only logged and do not touch the list or the refresh
		// state.
		LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
	}
}
