/*
 * Step-by-step screen: a pager shows the page chosen by the int extra pageIndex, and a four-step
 * indicator is rebuilt from that same value. RxBus MessageEvents move the screen forward. A
 * deposit-success tag goes to page 2 or page 3, depending on the stored authentication_status, and
 * an authenticate-success tag goes to page 3. The bus subscription is made in initData and
 * released in onDestroy.
 */
package com.vallelor.mars.view.activity;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.base.MessageEvent;
import com.vallelor.mars.common.constant.Constant;
import com.vallelor.mars.common.utils.RxBus;
import com.vallelor.mars.common.utils.SharedPreferencesUtils;
import com.vallelor.mars.common.utils.SimpleSubscriber;
import com.vallelor.mars.view.adapter.AuthencatePagerAdapter;
import com.vallelor.mars.view.ui.NoScrollViewPager;
import com.vallelor.mars.view.ui.stepview.HorizontalStepView;
import com.vallelor.mars.view.ui.stepview.StepBean;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthenticateActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    @BindView(R.id.ah_vp_content)
    NoScrollViewPager ahVpContent;

    @BindView(R.id.hsv_step_view)
    HorizontalStepView hsvStepView;
    private AuthencatePagerAdapter adapter;
    /**
     * initInditor reassigns these on every call, and they only carry values from its switch to the
     * list additions.
     */
    StepBean stepBean0 = null;
    StepBean stepBean1 = null;
    StepBean stepBean2 = null;
    StepBean stepBean3 = null;
    private List<StepBean> stepsBeanList;
    //1缴纳押金，2实名认证，3立即用车
    private int pageIndex = 1;
    /**
     * Assigned by subscribexBus; onDestroy unsubscribes it.
     */
    private Subscription subscribe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authenticate;
    }

    @Override
    protected void initView() {
        // getExtras() is used directly, so this activity must be started with extras; a missing
        // pageIndex key reads as 0, and values outside 1 to 3 set no toolbar title.
        pageIndex = getIntent().getExtras().getInt("pageIndex");


        switch (pageIndex) {
            case 1:
                initToolBar("押金缴纳");
                break;
            case 2:
                initToolBar("实名认证");
                break;
            case 3:
                initToolBar("立即用车");
                break;
        }


        stepsBeanList = new ArrayList<>();
        // The title at index 0 is empty, so pager positions line up with the pageIndex values 1 to
        // 3.
        adapter = new AuthencatePagerAdapter(getSupportFragmentManager(), new String[]{"", "押金缴纳", "实名认证", "立即用车"});
        ahVpContent.setAdapter(adapter);

        initInditor();

        // Because positions equal pageIndex, the value can be passed straight to the pager.
        ahVpContent.setCurrentItem(pageIndex);

        ahVpContent.setOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        subscribexBus();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        // Redraws the step indicator from pageIndex; the bus handler sets pageIndex before it
        // changes the page.
        initInditor();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Each StepBean pairs a label with a state number. For pageIndex 2 the states are 1, 1, 0, 3:
     * steps before the current one get 1 and the current one gets 0. On page 3 the current last
     * step gets 2 instead.
     */
    private void initInditor() {


        // Clearing first makes each call replace the four entries instead of adding to them.
        stepsBeanList.clear();
        switch (pageIndex) {
            case 1:
                stepBean0 = new StepBean("手机验证", 1);
                stepBean1 = new StepBean("押金缴纳", 0);
                stepBean2 = new StepBean("实名认证", -1);
                stepBean3 = new StepBean("立即用车", 3);
                break;
            case 2:
                stepBean0 = new StepBean("手机验证", 1);
                stepBean1 = new StepBean("押金缴纳", 1);
                stepBean2 = new StepBean("实名认证", 0);
                stepBean3 = new StepBean("立即用车", 3);
                break;
            case 3:
                stepBean0 = new StepBean("手机验证", 1);
                stepBean1 = new StepBean("押金缴纳", 1);
                stepBean2 = new StepBean("实名认证", 1);
                stepBean3 = new StepBean("立即用车", 2);
                break;
        }


        stepsBeanList.add(stepBean0);
        stepsBeanList.add(stepBean1);
        stepsBeanList.add(stepBean2);
        stepsBeanList.add(stepBean3);

        hsvStepView.setStepViewTexts(stepsBeanList);
    }



    /**
     * Listens for every MessageEvent on the bus and delivers it on the main thread, because the
     * handler changes views and the toolbar.
     */
    private void subscribexBus() {
        subscribe = RxBus.getInstance()
                .toObservable(MessageEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<MessageEvent>() {
                    @Override
                    public void onNext(MessageEvent messageEvent) {
                        switch (messageEvent.getTag()) {
                            case Constant.DESPOSIT_RECHARGE_OK:
                                // authentication_status is read with a default of 0, so an unset
                                // value counts as not verified and sends the user to page 2.
                                int authentication_status = (int) SharedPreferencesUtils.get(getApplicationContext(), "authentication_status", 0);

                                if (authentication_status == 0) {//未认证
                                    // pageIndex must change before setCurrentItem, because the
                                    // page change calls onPageSelected, which rebuilds the
                                    // indicator from pageIndex.
                                    pageIndex = 2;
                                    ahVpContent.setCurrentItem(pageIndex);
                                    initToolBar("实名认证");
                                } else {
                                    pageIndex = 3;
                                    ahVpContent.setCurrentItem(pageIndex);
                                    initToolBar("立即用车");
                                }
                                break;
                            // A finished verification always goes to the last page, whatever
                            // status is stored.
                            case Constant.AUTHENTICATE_OK:
                                pageIndex = 3;
                                ahVpContent.setCurrentItem(pageIndex);
                                initToolBar("立即用车");
                                break;

                        }
                    }
                });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initView never built the adapter.
        if (adapter != null) {
            adapter.onDestory();
        }
        subscribe.unsubscribe();
    }

    @Override
    protected void onResume() {
        setFragmentFlag(true);
        super.onResume();
    }

    @Override
    protected void onPause() {
        setFragmentFlag(true);
        super.onPause();
    }
}
