/*
 * Gives each fragment a layout from getLayoutView, the host activity captured in onAttach, and the
 * call order initView then initData once the view exists; onClick does nothing unless a subclass
 * overrides it.
 */
package com.vallelor.mars.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the pager fragments: inflates the layout; subclasses bind it after onCreateView and
 * initView/initData run once the view exists.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Activity activity;

    public abstract Integer getLayoutView();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the context handed in is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
    }
}
