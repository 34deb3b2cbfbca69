/*
 * Switches which fragment from a list is shown inside a FrameLayout, using either an activity's
 * fragment manager or a parent fragment's child manager. Each changeFragment call opens a new
 * transaction, hides the previously shown fragment, adds or shows the chosen one, commits, and
 * records it in nowFragment; later hide steps and notifyChildFragmentHiddenChanged depend on that
 * field. Fragments are added on first selection and after that only hidden and shown, never
 * removed.
 */
package com.brirador.wygljava.agent.helper;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * fragment切换辅助器
 */

public class FragmentHelper {

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private FrameLayout content;
    private List<Fragment> lstFragment;
    private Fragment nowFragment;

    public FragmentHelper(FragmentActivity activity, FrameLayout content, List<Fragment> lstFragment, int nowPostion) {
        fragmentManager = activity.getSupportFragmentManager();
        init(content, lstFragment, nowPostion);
    }

    public FragmentHelper(Fragment fatherFragment, FrameLayout content, List<Fragment> lstFragment, int nowPostion) {
        fragmentManager = fatherFragment.getChildFragmentManager();
        init(content, lstFragment, nowPostion);
    }

    /**
     * Both constructors set fragmentManager before calling init, because init shows the starting
     * position at once.
     */
    private void init(FrameLayout content, List<Fragment> lstFragment, int nowPostion) {
        this.content = content;
        this.lstFragment = lstFragment;
        changeFragment(nowPostion);
    }

    public void changeFragment(int nowPostion) {
        // A null list or an index past the end leaves the display unchanged; a negative index is
        // not checked and makes get throw.
        if (lstFragment == null || lstFragment.size() <= nowPostion) {
            return;
        }

        Fragment fragment = lstFragment.get(nowPostion);
        fragmentTransaction = fragmentManager.beginTransaction();
        // If the chosen fragment is already added and visible, the commit is empty and nothing is
        // hidden, so reselecting the shown entry changes nothing.
        if (!fragment.isAdded()) {
            hideNowFragment();
            fragmentTransaction.add(content.getId(), fragment);
        } else if(!fragment.isVisible()) {
            hideNowFragment();
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commit();

        // Recorded even when nothing changed, so the next switch hides this fragment.
        nowFragment = fragment;
    }

    private void hideNowFragment() {
        if (nowFragment != null) {
            fragmentTransaction.hide(nowFragment);
        }
    }

    // 只有子fragment的onHiddenChanged才会被回调, 并不会回调给自己的内部fragment
    // 所以预留一个方法, 让 父fragment 的 onHiddenChanged 方法中回调内部fragment的方法
    public void notifyChildFragmentHiddenChanged() {
        if (nowFragment != null) {
            // Passing false reports the current child as shown again.
            nowFragment.onHiddenChanged(false);
        }
    }
}
