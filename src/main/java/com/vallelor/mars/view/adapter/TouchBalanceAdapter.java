package com.vallelor.mars.view.adapter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dashen.smarttablayout.MarginData;
import com.dashen.smarttablayout.SmartTabLayout;
import com.vallelor.mars.common.factory.TouchBalanceFragmentFactory;

import java.util.ArrayList;

/**
 * Pages of the balance details, the fragments coming from TouchBalanceFragmentFactory. It also
 * gives the tab row its tabs: tab i shows imageBottomId(i) while unselected and imageTopId(i)
 * while selected, placed with marginList(i). With the animation on, the icons fade into each
 * other.
 */
public class TouchBalanceAdapter extends FragmentPagerAdapter implements SmartTabLayout.TabProvider {
    private static final int ANIM_DURATION = 200;
    private Context context;
    private ArrayList<String> tabTitles;
    private ArrayList<Integer> imageBottomId;
    private ArrayList<Integer> imageTopId;
    private ArrayList<MarginData> marginList;
    private boolean showAnim = true;

    public TouchBalanceAdapter(SmartTabLayout tab, FragmentManager fm, Context context, ArrayList<String> tabTitles,
                               ArrayList<Integer> imageBottomId, ArrayList<Integer> imageTopId, ArrayList<MarginData> marginList) {
        super(fm);
        this.context = context;
        this.tabTitles = tabTitles;
        this.imageBottomId = imageBottomId;
        this.imageTopId = imageTopId;
        this.marginList = marginList;
        tab.setCustomTabView(this);
    }

    /**
     * Takes effect for the tabs made afterwards, i.e. when called before SmartTabLayout.setViewPager.
     */
    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }

    @Override
    public Fragment getItem(int position) {
        return TouchBalanceFragmentFactory.createFragment(position);
    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        StateListDrawable icon = new StateListDrawable();
        icon.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, imageTopId.get(position)));
        icon.addState(new int[]{}, ContextCompat.getDrawable(context, imageBottomId.get(position)));
        if (showAnim) {
            icon.setEnterFadeDuration(ANIM_DURATION);
            icon.setExitFadeDuration(ANIM_DURATION);
        }
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(icon);
        MarginData margin = marginList.get(position);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        params.setMargins(margin.getLeft(), margin.getTop(), margin.getRight(), margin.getBottom());
        // The tab row sets the tab's own size, so the margins go on the icon inside it.
        FrameLayout tabView = new FrameLayout(context);
        tabView.addView(imageView, params);
        return tabView;
    }
}
