/*
 * Lazily creates and caches a TouchBalanceFragment for position 0 or 1 in a static map shared by
 * all callers. getFragmentList() copies the cached values into one reused list, and remove()
 * empties both so later calls create new fragments.
 */
package com.vallelor.mars.common.factory;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.base.BaseFragment;
import com.vallelor.mars.view.fragment.TouchBalanceFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TouchBalanceFragmentFactory {

    private static Map<Integer, BaseFragment> fragmentMap;

    private static ArrayList<BaseFragment> fragmentList;

    static {
        fragmentMap = new HashMap<>();
        fragmentList = new ArrayList<>();
    }

    public static BaseFragment createFragment(int postion) {
        BaseFragment fragment = fragmentMap.get(postion);
        if (fragment == null) {
            // Both cases build the same type. They differ only in the argument, "0" or "1", so
            // each position gets its own instance.
            switch (postion) {
                case 0:
                    fragment = TouchBalanceFragment.newInstance(postion+"");
                    LogUtils.d("---------create-------------" + postion);
                    break;
                case 1:
                    fragment = TouchBalanceFragment.newInstance(postion+"");
                    LogUtils.d("---------create-------------" + postion);
                    break;

            }
            // Any other position caches and returns null.
            fragmentMap.put(postion, fragment);
        }
        return fragment;
    }

    public static ArrayList<BaseFragment> getFragmentList() {
        fragmentList.clear();
        // HashMap order, not position order.
        for(BaseFragment baseFragment:fragmentMap.values()){
            fragmentList.add(baseFragment);
        }

        return fragmentList;
    }

    public static void remove(){
        fragmentMap.clear();
        fragmentList.clear();
    }

}
