/*
 * Shows one paged list of balance records, expenses or recharges, in a pull-to-refresh list with
 * an empty view in its place. index is the page being asked for and listData the rows loaded so
 * far. A refresh, or a tap on the empty picture, sets index to 0 and clears the rows; load-more
 * increments index. getData sends the request through TouchBalanceHelper, whose answers arrive in
 * the TouchBalanceView callbacks. Those callbacks funnel into onPage or onPageError, which append
 * the rows or roll back the page and stop the spinners.
 */
package com.vallelor.mars.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dashen.utils.LogUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseFragment;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.model.ExpenseHistoryBean;
import com.vallelor.mars.common.network.model.RechargeHistoryBean;
import com.vallelor.mars.common.network.request.CreditListRequest;
import com.vallelor.mars.common.utils.ToastUtils;
import com.vallelor.mars.presenter.TouchBalanceHelper;
import com.vallelor.mars.presenter.viewinter.TouchBalanceView;
import com.vallelor.mars.view.adapter.TouchBalanceListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the balance details: argument "0" lists the expenses, "1" the recharges. The list
 * is paged from 0; pull-to-refresh starts over and loading more asks for the next page.
 */
public class TouchBalanceFragment extends BaseFragment implements TouchBalanceView {

    @BindView(R.id.list_touch_balance)
    ListView listTouchBalance;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * "0" selects expenses; any other value, null included, selects recharges.
     */
    private String mArgument;
    private TouchBalanceHelper touchBalanceHelper;
    private TouchBalanceListAdapter adapter;
    /**
     * The adapter is built on this very list, so clearing it and calling notifyDataSetChanged
     * empties what is shown.
     */
    private List<Object> listData;
    /**
     * The page number sent with the latest request, counted from 0; onPage and onPageError also
     * use it to tell a first page from a later one.
     */
    private int index = 0;

    Unbinder unbinder;

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_touch_balance;
    }

    public static TouchBalanceFragment newInstance(String argument) {
        TouchBalanceFragment fragment = new TouchBalanceFragment();
        Bundle bdl = new Bundle();
        bdl.putString("mArgument", argument);
        fragment.setArguments(bdl);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; newInstance is what puts the argument in.
        mArgument = getArguments().getString("mArgument");
    }

    @Override
    protected void initView() {
        ivEmpty.setOnClickListener(this);
        ivEmpty.setImageResource(R.mipmap.group3);
        // The view starts on the list with the empty view hidden; only a missing first page or a
        // failed first page switches them.
        refreshLayout.setVisibility(View.VISIBLE);
        rlEmpty.setVisibility(View.GONE);

        ProgressLayout headerView = new ProgressLayout(activity);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setEnableRefresh(true);

        // Created before the adapter so that the adapter and this fragment share one list.
        listData = new ArrayList<>();
        adapter = new TouchBalanceListAdapter(activity, listData);
        listTouchBalance.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // index is reset before getData so the request asks for page 0, and the old rows
                // are cleared first so they are not kept under the new first page.
                index = 0;
                listData.clear();
                adapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request: with pages 0 and 1 loaded, index becomes 2 and
                // page 2 is asked for.
                index++;
                getData();
            }
        });
    }

    @Override
    protected void initData() {
        // getData uses this helper, so it must exist before any refresh or tap calls getData.
        touchBalanceHelper = new TouchBalanceHelper(this, activity);
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_empty:
                index = 0;
                listData.clear();
                adapter.notifyDataSetChanged();
                // The list is shown again before the reload; if the first page comes back empty,
                // onPage hides it once more.
                refreshLayout.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                getData();
                break;
            default:
                break;
        }
    }

    private void getData() {
        // The request carries the user id and token held in ServerApi's static fields, along with
        // the page number.
        CreditListRequest request = new CreditListRequest(ServerApi.USER_ID, ServerApi.TOKEN, index);
        if ("0".equals(mArgument)) {
            touchBalanceHelper.getExpenseDaList(request);
        } else {
            touchBalanceHelper.getRechargeDaList(request);
        }
    }

    /**
     * Appends a page; an empty first page shows the empty view.
     */
    private void onPage(List<?> page) {
        // the reply may come after the page's views are gone
        if (refreshLayout == null) {
            return;
        }
        if (page != null) {
            listData.addAll(page);
        }
        // The adapter is handed the same list that was just extended.
        adapter.setData(listData);
        // Both spinners are stopped because onPage does not know whether a refresh or a load-more
        // asked for this page.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // Only page 0 can bring up the empty view: an empty page at index 3 leaves the loaded rows
        // on screen.
        if (index == 0 && (page == null || page.size() == 0)) {
            refreshLayout.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed first page shows the empty view; later pages keep the rows loaded, and the next
     * load-more asks for the failed page again.
     */
    private void onPageError(String msg) {
        if (refreshLayout == null) {
            return;
        }
        if (index == 0) {
            refreshLayout.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        } else {
            index--;
        }
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // The toast uses the application context.
        ToastUtils.showToast(activity.getApplicationContext(), msg);
    }

    @Override
    public void onExpenseSuccess(ArrayList<ExpenseHistoryBean> expenseHistoryBeans) {
        // Expense and recharge rows both go into the one listData of Objects.
        onPage(expenseHistoryBeans);
    }

    @Override
    public void onExpenseError(Throwable e, String errorMessage) {
        onPageError(errorMessage);
    }

    @Override
    public void onExpenseMeassage(int code, String msg) {
        // Code-and-message callbacks are only logged; they change neither the rows nor the
        // spinners.
        LogUtils.d("====errorCode==" + code + "==msg===========" + msg);
    }

    @Override
    public void onRechargeSuccess(ArrayList<RechargeHistoryBean> rechargeHistoryBeans) {
        onPage(rechargeHistoryBeans);
    }

    @Override
    public void onRechargeError(Throwable e, String errorMessage) {
        onPageError(errorMessage);
    }

    @Override
    public void onRechargeMeassage(int code, String msg) {
        LogUtils.d("====errorCode==" + code + "==msg===========" + msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Bound after super has built the root view; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four view fields, which is why onPage and onPageError check refreshLayout
        // first.
        unbinder.unbind();
    }
}
