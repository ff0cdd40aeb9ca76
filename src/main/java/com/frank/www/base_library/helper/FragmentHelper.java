package com.frank.www.base_library.helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Fragment transactions the screens use: one fragment in a container (replace), or a set of tab
 * fragments sharing a container of which one is shown and the others are hidden, each kept
 * alive once added. Transactions are committed allowing state loss, as tab switches may come
 * after the activity saved its state.
 */
public class FragmentHelper {

    public static void replaceFragment(FragmentManager fm, Fragment fragment, int containerId) {
        fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** Adds the fragment to the container the first time, shows it afterwards. */
    public static void show(FragmentManager fm, Fragment fragment, int containerId) {
        FragmentTransaction ft = fm.beginTransaction();
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(containerId, fragment);
        }
        ft.commitAllowingStateLoss();
    }

    public static void hide(FragmentManager fm, Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    /** Shows the fragment at index (adding it if needed) and hides the others that are added. */
    public static void switchFragment(FragmentManager fm, List<? extends Fragment> fragments, int index, int containerId) {
        FragmentTransaction ft = fm.beginTransaction();
        switchIn(ft, fragments, index, containerId);
        ft.commitAllowingStateLoss();
    }

    /** As switchFragment, with enter/exit animations anims[0] and anims[1]. */
    public static void switchFragmentWithAnim(FragmentManager fm, List<? extends Fragment> fragments, int index, int containerId, int[] anims) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(anims[0], anims[1]);
        switchIn(ft, fragments, index, containerId);
        ft.commitAllowingStateLoss();
    }

    /**
     * Adds every fragment of the list that is not added yet, showing the one at index and hiding
     * the rest, so later switches only show and hide.
     */
    public static void preAddFragment(FragmentManager fm, List<? extends Fragment> fragments, int index, int containerId) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (!f.isAdded()) {
                ft.add(containerId, f);
            }
            if (i == index) {
                ft.show(f);
            } else {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }

    private static void switchIn(FragmentTransaction ft, List<? extends Fragment> fragments, int index, int containerId) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (i == index) {
                if (f.isAdded()) {
                    ft.show(f);
                } else {
                    ft.add(containerId, f);
                }
            } else if (f.isAdded()) {
                ft.hide(f);
            }
        }
    }
}
