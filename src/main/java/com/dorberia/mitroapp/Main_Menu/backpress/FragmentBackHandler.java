package com.dorberia.mitroapp.Main_Menu.backpress;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Returns true whenever this fragment's child manager reports a nonzero getBackStackEntryCount(), even when the child
 * itself declines the press.
 */
public class FragmentBackHandler implements BackPressListener {

    private Fragment fragment;
    
    public FragmentBackHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    // Gives the first child fragment the back press; if it does not handle it, the child back stack is popped.
    @Override
    public boolean onBackPressed() {
        if (fragment == null) return false;

        if (fragment.getChildFragmentManager().getBackStackEntryCount() != 0) {

            FragmentManager fragmentManager = fragment.getChildFragmentManager();
            // Every child at index 0 must implement BackPressListener, or this cast throws
            // ClassCastException.
            BackPressListener backPressListener = (BackPressListener)fragmentManager.getFragments().get(0);

            if (!backPressListener.onBackPressed())
                fragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}
