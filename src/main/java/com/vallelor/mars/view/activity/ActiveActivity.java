/*
 * Paged list screen that fetches ActiveBean items with a RedPacketRequest carrying the user id,
 * the token and a page index, and appends each page to one list that backs the adapter.
 * Pull-to-refresh and a tap on the empty-state image reset the index to 0 and clear the list
 * before fetching; load-more increments the index first. The callbacks in getData end both the
 * refresh and the load-more animations, and they switch to the empty layout when the first page
 * comes back empty or fails. A logout reply hands control to ReLoginUtils.
 */
package com.vallelor.mars.view.activity;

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
import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.HttpUtils;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.helper.RetrofitHelper;
import com.vallelor.mars.common.network.model.ActiveBean;
import com.vallelor.mars.common.network.request.RedPacketRequest;
import com.vallelor.mars.common.network.service.ActiveListService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.view.adapter.ActiveListAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public class ActiveActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    @BindView(R.id.list_active)
    ListView listActive;
    @BindView(R.id.refreshLayout_active)
    TwinklingRefreshLayout refreshLayoutActive;
    @BindView(R.id.rl_list_view)
    RelativeLayout rlListView;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    private ActiveListAdapter adapter;
    /**
     * This list is shared with the adapter from construction on; getData appends to it and a reset
     * clears it, so it holds every page loaded since the last reset.
     */
    private List<ActiveBean> listData;
    /**
     * Zero-based page number sent with each request; the callbacks in getData read it to choose
     * between showing the empty layout and stepping the page back.
     */
    private int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_active;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.active));
        ProgressLayout headerView = new ProgressLayout(this);
        refreshLayoutActive.setHeaderView(headerView);
        refreshLayoutActive.setOverScrollRefreshShow(false);
        refreshLayoutActive.setFloatRefresh(true);//是否开启悬浮刷新
        refreshLayoutActive.setEnableRefresh(true);//是否允许下拉刷新

        // The click goes to this activity's onClick override, which treats iv_empty as a reload.
        ivEmpty.setOnClickListener(this);

        ivEmpty.setImageResource(R.mipmap.group4);//设置无网络样式

        // The list layout starts visible; the empty layout is shown only after the first page
        // fails or comes back empty.
        rlListView.setVisibility(View.VISIBLE);
        rlEmpty.setVisibility(View.GONE);




        listActive.setOnItemClickListener(this);

        listData = new ArrayList<>();
        adapter = new ActiveListAdapter(this, listData);
        listActive.setAdapter(adapter);


        refreshLayoutActive.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Clearing before the refetch stops page 0 from being appended to stale rows;
                // notifying at once empties the list on screen while the request runs.
                index = 0;
                listData.clear();
                adapter.notifyDataSetChanged();
                getData(new RedPacketRequest(ServerApi.USER_ID, ServerApi.TOKEN, index));
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The index is advanced before the request, so getData's callbacks see the number
                // of the page being loaded.
                index++;
                getData(new RedPacketRequest(ServerApi.USER_ID, ServerApi.TOKEN, index));
            }
        });

    }

    @Override
    protected void initData() {
        // First load asks for page 0, because index starts at 0.
        getData(new RedPacketRequest(ServerApi.USER_ID, ServerApi.TOKEN, index));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_empty:
                index = 0;
                listData.clear();
                adapter.notifyDataSetChanged();
                // Restores the list layout that an empty or failed first page hid, then retries
                // from page 0.
                rlListView.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                getData(new RedPacketRequest(ServerApi.USER_ID, ServerApi.TOKEN, index));
                break;
        }
    }

    /**
     * Each call appends its result instead of replacing the rows, so callers must reset index and
     * listData themselves when starting over.
     */
    public void getData(RedPacketRequest redPacketRequest) {
        HttpUtils.getRequest(ServerApi.Api.ACTIVE_LIST, redPacketRequest, new HttpUtils.OnResultListener<ArrayList<ActiveBean>>() {
            @Override
            public void onSuccess(ArrayList<ActiveBean> listBean) {

                listData.addAll(listBean);
                // Hands the adapter the same list instance it was built with, which now holds all
                // loaded pages.
                adapter.setData(listData);
                // Both finish calls run on every success, whichever gesture started the request.
                refreshLayoutActive.finishRefreshing();
                refreshLayoutActive.finishLoadmore();

                // The empty layout appears only for an empty first page; if a later page, such as
                // index 2, returns 0 items, the earlier rows stay visible.
                if (index == 0 && listBean.size() == 0) {
                    rlListView.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable error, String msg) {

                // A failure on a later page keeps the rows already shown, and the next load-more
                // asks for that page again.
                if (index == 0) {
                    rlListView.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                } else {
                    index--;
                }

                refreshLayoutActive.finishRefreshing();
                refreshLayoutActive.finishLoadmore();
            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                // Code-and-message replies are only logged here.
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin(ActiveActivity.this);
            }

            @Override
            public Observable<ResultBean<ArrayList<ActiveBean>>> getObservable(String url, RequestBody requestBody) {
                return RetrofitHelper.getService(ActiveListService.class).getData(url);
            }
        });
    }

}
