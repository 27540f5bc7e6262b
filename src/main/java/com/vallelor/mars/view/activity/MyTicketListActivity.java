/*
 * Shows the user's bike tickets in a pull-to-refresh list fetched one page at a time. index holds
 * the page last requested, and listData is the list the adapter shows. Pulling down resets both
 * and fetches page 0, loading more fetches the next page, and each successful response appends its
 * items. When page 0 fails or comes back empty, the list is replaced by an empty view, and tapping
 * that image resets the list and retries from page 0.
 */
package com.vallelor.mars.view.activity;

import android.view.View;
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
import com.vallelor.mars.common.network.model.BikeTicketBean;
import com.vallelor.mars.common.network.request.RedPacketRequest;
import com.vallelor.mars.common.network.service.BikeTicketService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.view.adapter.BikeTicketAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public class MyTicketListActivity extends BaseActivity {
    @BindView(R.id.list_ticket)
    ListView listTicket;
    @BindView(R.id.refreshLayout_ticket)
    TwinklingRefreshLayout refreshLayoutTicket;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    /**
     * Built over listData, so items appended there are what the list displays.
     */
    private BikeTicketAdapter adapter;
    private List<BikeTicketBean> listData;
    /**
     * Zero-based page number of the most recent request. It is reset to 0 on refresh and on the
     * empty-view tap.
     */
    private int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_ticket_list;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.my_ticket));
        ivEmpty.setOnClickListener(this);
        ivEmpty.setImageResource( R.mipmap.group2);
        // Starts with the list showing and the empty view hidden. The callbacks in getData swap
        // them when the first page has nothing to show.
        refreshLayoutTicket.setVisibility(View.VISIBLE);
        rlEmpty.setVisibility(View.GONE);
        ProgressLayout headerView = new ProgressLayout(this);
        refreshLayoutTicket.setHeaderView(headerView);
        // Refresh is started by pulling down; the header is configured to float over the list
        // instead of showing on overscroll.
        refreshLayoutTicket.setOverScrollRefreshShow(false);
        refreshLayoutTicket.setFloatRefresh(true);
        refreshLayoutTicket.setEnableRefresh(true);
        listData = new ArrayList<>();
        adapter = new BikeTicketAdapter(this, listData);
        listTicket.setAdapter(adapter);
        refreshLayoutTicket.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                index = 0;
                // Clearing before the request keeps a refresh from appending page 0 onto the pages
                // already shown.
                listData.clear();
                adapter.notifyDataSetChanged();
                getData(new RedPacketRequest(ServerApi.USER_ID, ServerApi.TOKEN, index));
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The index advances before the request; onError steps it back, so the next
                // load-more asks for a failed page again.
                index++;
                getData(new RedPacketRequest(ServerApi.USER_ID, ServerApi.TOKEN, index));
            }
        });
    }

    @Override
    protected void initData() {
        getData(new RedPacketRequest(ServerApi.USER_ID, ServerApi.TOKEN, index));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_empty:
                index=0;
                listData.clear();
                adapter.notifyDataSetChanged();
                // Brings the list back before the retry, since the empty view replaced it.
                refreshLayoutTicket.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                getData(new RedPacketRequest(ServerApi.USER_ID, ServerApi.TOKEN, index));
                break;
            default:
                break;
        }

    }

    public void getData(RedPacketRequest redPacketRequest) {

        HttpUtils.getRequest(ServerApi.Api.GET_TICKET_LIST, redPacketRequest, new HttpUtils.OnResultListener<ArrayList<BikeTicketBean>>() {
            @Override
            public void onSuccess(ArrayList<BikeTicketBean> bikeTicketListBean) {
                // Appends rather than replaces. For example, after pages 0 and 1 with 10 items
                // each, the list holds 20.
                listData.addAll(bikeTicketListBean);
                adapter.setData(listData);
                // Both are finished because the response may answer either a refresh or a
                // load-more.
                refreshLayoutTicket.finishRefreshing();
                refreshLayoutTicket.finishLoadmore();
                // Only an empty first page shows the empty view. An empty later page just adds
                // nothing.
                if (index == 0 && bikeTicketListBean.size() == 0) {
                    refreshLayoutTicket.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(Throwable error, String msg) {
                // A failed first page swaps to the empty view, whose image the user can tap to
                // retry.
                if (index == 0) {
                    refreshLayoutTicket.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                } else {
                    index--;
                }
                refreshLayoutTicket.finishRefreshing();
                refreshLayoutTicket.finishLoadmore();
            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                // Server messages are only logged, and the refresh indicators are not finished on
                // this path.
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                // A logout signal sends the user through ReLoginUtils instead of touching the
                // list.
                ReLoginUtils.reLogin(MyTicketListActivity.this);
            }

            @Override
            public Observable<ResultBean<ArrayList<BikeTicketBean>>> getObservable(String url, RequestBody mRequestBodyObj) {
                return RetrofitHelper.getService(BikeTicketService.class).getData(url);

            }
        });

    }


}
