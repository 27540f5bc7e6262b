package com.vallelor.mars.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vallelor.mars.common.factory.AuthencateFragmentFactory;

/**
 * Pages of the authentication steps, one per title; the fragments come from
 * AuthencateFragmentFactory.
 */
public class AuthencatePagerAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public AuthencatePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return AuthencateFragmentFactory.createFragment(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Drops the cached fragments, so the screen opened next time builds fresh ones.
     */
    public void onDestory() {
        AuthencateFragmentFactory.remove();
    }
}
