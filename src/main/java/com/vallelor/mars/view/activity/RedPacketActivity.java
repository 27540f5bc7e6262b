/*
 * Lists the user's red-packet records in pages, using a pull-to-refresh layout. A refresh clears
 * the list and asks for page 0, a load-more asks for the next index, and each reply is appended to
 * listData. The shared index field decides which page is requested, and the callbacks read it
 * again when the reply arrives. When page 0 comes back empty or fails, the list is swapped for an
 * empty view whose image retries from page 0.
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
import com.vallelor.mars.common.network.model.RedPacketBean;
import com.vallelor.mars.common.network.request.RedPacketRequest;
import com.vallelor.mars.common.network.service.RedPacketListService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.common.utils.ToastUtils;
import com.vallelor.mars.view.adapter.RedPacketAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 红包明细
 */

public class RedPacketActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @BindView(R.id.list_touch_balance)
    ListView listTouchBalance;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    private RedPacketAdapter adapter;
    private List<RedPacketBean> listData;
    /**
     * Page number sent with each request. 0 is the first page.
     */
    private int index=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packet;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.red_packet_details));
        ivEmpty.setOnClickListener(this);
        // The screen starts with the list shown and the empty view hidden, and success or error
        // callbacks may swap them.
        ivEmpty.setImageResource(R.mipmap.group3);
        refreshLayout.setVisibility(View.VISIBLE);
        rlEmpty.setVisibility(View.GONE);

        // Uses a ProgressLayout as the pull header. Refresh is enabled, the header floats over the
        // content, and overscroll does not show the refresh.
        ProgressLayout headerView = new ProgressLayout(this);

        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setEnableRefresh(true);


        listData = new ArrayList<>();

        adapter = new RedPacketAdapter(this,listData);
        listTouchBalance.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

                // Clearing the rows before the request keeps page 0 from being appended after the
                // old rows.
                index=0;
                listData.clear();
                adapter.notifyDataSetChanged();
                getData(new RedPacketRequest(ServerApi.USER_ID, ServerApi.TOKEN,index));
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The index goes up before the request. onError steps it back on failure, so the
                // next load-more asks for the same page again.
                index ++ ;
                getData(new RedPacketRequest(ServerApi.USER_ID, ServerApi.TOKEN,index));
            }
        });


    }

    @Override
    protected void initData() {

        // Loads page 0 when the screen opens.
        getData(new RedPacketRequest(ServerApi.USER_ID, ServerApi.TOKEN,index));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_empty:
                // Same reset as a pull refresh, plus the list is shown again before it asks for
                // page 0.
                index = 0;
                listData.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                getData(new RedPacketRequest(ServerApi.USER_ID, ServerApi.TOKEN,index));
                break;
        }
    }

    /**
     * 获取红包列表数据
     * @param redPacketRequest 参数
     */
    public void getData(RedPacketRequest redPacketRequest) {
        HttpUtils.getRequest(ServerApi.Api.RED_PACKET_LIST, redPacketRequest, new HttpUtils.OnResultListener<ArrayList<RedPacketBean>>() {
            @Override
            public void onSuccess(ArrayList<RedPacketBean> redPacketListBean) {

                // New rows are appended, and setData gets the same listData instance.
                listData.addAll(redPacketListBean);

                adapter.setData(listData);

                // Both finish calls run because this callback does not know whether a refresh or a
                // load-more started it.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();

                // The empty view appears only for page 0 with zero rows. A later empty page keeps
                // the rows already shown and leaves the index where it was.
                if(index == 0 && redPacketListBean.size() == 0 ){
                    refreshLayout.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(Throwable error, String msg) {
                // A failure on page 0 shows the empty view, which can be tapped to retry. Failures
                // on later pages keep the rows already loaded, and the next load-more asks again.
                if(index == 0 ){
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
                LogUtils.d("====errorCode=="+errorCode+"==msg==========="+msg);

            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                // On this callback, ReLoginUtils.reLogin is called with this activity.
                ReLoginUtils.reLogin(RedPacketActivity.this);

            }

            @Override
            public Observable<ResultBean<ArrayList<RedPacketBean>>> getObservable(String url, RequestBody body) {
                // HttpUtils gets the request from here. Only the url is passed to
                // RedPacketListService.getData.
                return RetrofitHelper.getService(RedPacketListService.class).getData(url);
            }
        });

    }
}
