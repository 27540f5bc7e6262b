/*
 * Shows the user's current credit score and a paged list of credit records, with pull-to-refresh
 * and load-more. The score comes from the launching intent. The rows accumulate in listData, which
 * the adapter shares, and index holds the page last requested. Refresh, the empty-page image and
 * the first load all start from index 0 with a cleared list, while load-more raises index by one
 * before calling getListData. The listener in getListData appends each page, stops both refresh
 * indicators, and swaps the list for the empty layout when the first page is empty or fails.
 */
package com.vallelor.mars.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.vallelor.mars.common.network.model.CreditPointBean;
import com.vallelor.mars.common.network.request.CreditListRequest;
import com.vallelor.mars.common.network.service.CreditPonitListService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.common.utils.ToastUtils;
import com.vallelor.mars.view.adapter.CreditPointAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public class CreditPointActivity extends BaseActivity {
    @BindView(R.id.tv_credit_value)
    TextView tvCreditValue;
    @BindView(R.id.listview_credit)
    ListView listviewCredit;
    @BindView(R.id.refreshLayout_credit)
    TwinklingRefreshLayout refreshLayoutCredit;
    private List<CreditPointBean> listData;
    private CreditPointAdapter adapter;
    /**
     * Page number sent with each request; 0 is the first page, and onError steps it back when a
     * later page fails.
     */
    private int index = 0;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_point;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.credit_point));
        // tvRight is the toolbar's right-hand text, relabelled here as the entry to the credit
        // rules.
        tvRight.setText(R.string.credit_rules);
        tvRight.setVisibility(View.VISIBLE);

        ivEmpty.setOnClickListener(this);
        ivEmpty.setImageResource(R.mipmap.group3);
        // The list starts visible and the empty layout hidden; the request callbacks may swap
        // them.
        refreshLayoutCredit.setVisibility(View.VISIBLE);
        rlEmpty.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        //当前积分
        String score = (String) getIntent().getExtras().get("score");
        tvCreditValue.setText(score);

        ProgressLayout headerView = new ProgressLayout(this);
        refreshLayoutCredit.setHeaderView(headerView);
        refreshLayoutCredit.setOverScrollRefreshShow(false);
        refreshLayoutCredit.setFloatRefresh(true);
        refreshLayoutCredit.setEnableRefresh(true);

        // The adapter holds this same list, so rows added to listData appear after a notify.
        listData = new ArrayList<>();

        adapter = new CreditPointAdapter(this, listData);
        listviewCredit.setAdapter(adapter);

        refreshLayoutCredit.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The list is cleared before the request, so a pull shows an empty list until page
                // 0 arrives.
                index = 0;
                listData.clear();
                adapter.notifyDataSetChanged();
                getListData(new CreditListRequest(ServerApi.USER_ID, ServerApi.TOKEN, index));
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // index rises before the request, for example from 2 to 3; if page 3 fails,
                // onError puts it back to 2.
                index++;
                getListData(new CreditListRequest(ServerApi.USER_ID, ServerApi.TOKEN, index));
            }
        });

        //请求数据
        getListData(new CreditListRequest(ServerApi.USER_ID, ServerApi.TOKEN, index));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // Math.random() times 100, cast to int, gives 0 to 99; for example 0.4271 becomes
                // 42. The number is appended after "?&", so the rules URL differs from one open to
                // the next.
                int num = (int) (Math.random() * 100);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://api.bikeshare.example" + ServerApi.Api.CREDIT_RULES + "?&" + num);
                bundle.putString("title", "信用规则");
                startActivity(WebViewActivity.class, bundle);
                break;
            case R.id.iv_empty:
                // Tapping the empty image retries from the first page, restoring the list view
                // before the request goes out.
                index = 0;
                listData.clear();
                adapter.notifyDataSetChanged();
                refreshLayoutCredit.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                getListData(new CreditListRequest(ServerApi.USER_ID, ServerApi.TOKEN, index));
                break;
        }
    }

    /**
     * 请求信用积分明细数据回调
     *
     * @param creditListRequest
     */
    public void getListData(CreditListRequest creditListRequest) {
        HttpUtils.getRequest(ServerApi.Api.CREDIT_POINT_LIST, creditListRequest, new HttpUtils.OnResultListener<ArrayList<CreditPointBean>>() {
            @Override
            public void onSuccess(ArrayList<CreditPointBean> creditPointBeen) {
                // Each page is appended after the rows already loaded; only the refresh paths
                // clear the list.
                listData.addAll(creditPointBeen);
                adapter.setData(listData);
                refreshLayoutCredit.finishRefreshing();
                refreshLayoutCredit.finishLoadmore();
                //配置 空页面
                if (index == 0 && creditPointBeen.size() == 0) {
                    refreshLayoutCredit.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable ex, String error) {
                // A failed first page switches to the empty page; a failed later page keeps the
                // rows already shown, and the next load-more asks for it again.
                if (index == 0) {
                    //配置 无网络，空页面
                    refreshLayoutCredit.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                } else {
                    index--;
                }
                refreshLayoutCredit.finishRefreshing();
                refreshLayoutCredit.finishLoadmore();
                ToastUtils.showToast(getApplicationContext(), error);
            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                // Server messages are only logged here and never shown to the user.
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin(CreditPointActivity.this);
            }

            @Override
            public Observable<ResultBean<ArrayList<CreditPointBean>>> getObservable(String url, RequestBody body) {
                //数据请求
                return RetrofitHelper.getService(CreditPonitListService.class).getData(url);
            }
        });
    }
}
