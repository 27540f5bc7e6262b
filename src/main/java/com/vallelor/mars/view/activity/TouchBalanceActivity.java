/*
 * Sets up a two-tab pager whose tabs show only icons, since both titles are empty strings. initTab
 * builds four lists that line up by tab position: title, grey icon, highlighted icon and margin.
 * It hands them, with the tab strip and fragment manager, to the adapter. The tab strip is then
 * linked to the pager and page 0 is selected. When the screen is destroyed it also calls the
 * fragment factory's static remove.
 */
package com.vallelor.mars.view.activity;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dashen.smarttablayout.MarginData;
import com.dashen.smarttablayout.SmartTabLayout;
import com.dashen.utils.ScreenUtils;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.common.factory.TouchBalanceFragmentFactory;
import com.vallelor.mars.view.adapter.TouchBalanceAdapter;

import java.util.ArrayList;

public class TouchBalanceActivity extends BaseActivity {

	@BindView(R.id.viewpager)
	ViewPager mViewpager;
	@BindView(R.id.viewpager_tab)
	SmartTabLayout mViewpagerTab;


	private TouchBalanceAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_touch_balance;
	}

	@Override
	protected void initView() {
		initToolBar(getString(R.string.left_money_details));
		initTab();
	}

	/**
	 * Index 0 of every list describes the expense tab and index 1 the recharge tab, so adding or
	 * reordering a tab means editing all four lists in step.
	 */
	private void initTab() {
		ArrayList<String> tabTitles = new ArrayList<>();
		ArrayList<Integer> imageBottomId = new ArrayList<>();
		ArrayList<MarginData> marginList = new ArrayList<>();
		ArrayList<Integer> imageTopId = new ArrayList<>();
		tabTitles.add("");
		tabTitles.add("");
		imageBottomId.add(R.mipmap.balance_expense_gary);
		imageBottomId.add(R.mipmap.balance_recharge_gary);
		imageTopId.add(R.mipmap.balance_expense);
		imageTopId.add(R.mipmap.balance_recharge);
		// Both tabs get the same MarginData: 6dp converted to pixels for this screen's density in
		// the second argument, zeros elsewhere.
		marginList.add(new MarginData(0, ScreenUtils.dip2px(this, 6), 0, 0));
		marginList.add(new MarginData(0, ScreenUtils.dip2px(this, 6), 0, 0));
		adapter = new TouchBalanceAdapter(mViewpagerTab, getSupportFragmentManager(), this, tabTitles, imageBottomId, imageTopId, marginList);
		adapter.setShowAnim(false);
		// The adapter goes on the pager before setViewPager links the strip to that pager.
		mViewpager.setAdapter(adapter);
		mViewpagerTab.setViewPager(mViewpager);
		mViewpager.setCurrentItem(0);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy, tying the factory's static remove step to the end of this
		// screen.
		TouchBalanceFragmentFactory.remove();
	}
}
