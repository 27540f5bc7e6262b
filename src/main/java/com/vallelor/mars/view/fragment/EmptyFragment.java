package com.vallelor.mars.view.fragment;

import android.os.Bundle;

import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseFragment;

/**
 * Blank page 0 of the authentication pager, so that pages 1 to 3 match the step numbers. It is
 * never shown.
 */
public class EmptyFragment extends BaseFragment {

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_empty;
    }

    public static EmptyFragment newInstance(String argument) {
        EmptyFragment fragment = new EmptyFragment();
        Bundle bdl = new Bundle();
        bdl.putString("mArgument", argument);
        fragment.setArguments(bdl);
        return fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
