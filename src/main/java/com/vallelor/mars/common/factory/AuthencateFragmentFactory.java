/*
 * Lazily builds and caches one fragment per position from 0 to 3: EmptyFragment, DespositFragment,
 * AuthenticateFragment and AuthenticateFinishFragment. Each is created with its position as a
 * string argument. The cache is static, so every caller gets the same instances until remove()
 * clears them. getFragmentList() rebuilds its list from whatever is cached at that moment.
 */
package com.vallelor.mars.common.factory;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.base.BaseFragment;
import com.vallelor.mars.view.fragment.AuthenticateFinishFragment;
import com.vallelor.mars.view.fragment.AuthenticateFragment;
import com.vallelor.mars.view.fragment.DespositFragment;
import com.vallelor.mars.view.fragment.EmptyFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AuthencateFragmentFactory {

    /**
     * Keyed by position, and shared by all callers for the life of the process.
     */
    private static Map<Integer, BaseFragment> fragmentMap;

    private static ArrayList<BaseFragment> fragmentList;

    static {
        fragmentMap = new HashMap<>();
        fragmentList = new ArrayList<>();
    }

    public static BaseFragment createFragment(int postion) {
        BaseFragment fragment = fragmentMap.get(postion);
        if (fragment == null) {
            switch (postion) {
                case 0:
                    fragment = EmptyFragment.newInstance(postion + "");
                    LogUtils.d("---------create-------------" + postion);
                    break;
                case 1:
                    fragment = DespositFragment.newInstance(postion + "");
                    LogUtils.d("---------create-------------" + postion);
                    break;
                case 2:
                    fragment = AuthenticateFragment.newInstance(postion + "");
                    LogUtils.d("---------create-------------" + postion);
                    break;
                case 3:
                    fragment = AuthenticateFinishFragment.newInstance(postion + "");
                    LogUtils.d("---------create-------------" + postion);
                    break;
            }
            // For a position outside 0 to 3, no case matches and null is cached and returned. The
            // map then yields null again, so later calls repeat the switch and keep returning
            // null.
            fragmentMap.put(postion, fragment);
        }
        return fragment;
    }

    /**
     * Returns the same list object every time, so a list a caller already holds is cleared and
     * refilled by the next call.
     */
    public static ArrayList<BaseFragment> getFragmentList() {
        fragmentList.clear();
        // HashMap order need not follow position order. Only positions already passed to
        // createFragment appear, including any cached nulls.
        for (BaseFragment baseFragment : fragmentMap.values()) {
            fragmentList.add(baseFragment);
        }

        return fragmentList;
    }

    /**
     * After this, createFragment builds new instances rather than returning the old ones.
     */
    public static void remove() {
        fragmentMap.clear();
        fragmentList.clear();
    }

}
