package com.dorberia.mitroapp.Main_Menu.backpress;

import b.l.a.d_2;
import b.l.a.i;

/**
 * Returns true whenever this fragment's child manager reports a nonzero b(), even when the child
 * itself declines the press.
 */
public class FragmentBackHandler implements BackPressListener {

    private d_2 fragment;
    
    public FragmentBackHandler(d_2 fragment) {
        this.fragment = fragment;
    }

    // Gives the first child fragment the back press; if it does not handle it, the child back stack is popped.
    @Override
    public boolean onBackPressed() {
        if (fragment == null) return false;

        if (fragment.getChildFragmentManager().b() != 0) {

            i fragmentManager = fragment.getChildFragmentManager();
            // Every child at index 0 must implement BackPressListener, or this cast throws
            // ClassCastException.
            BackPressListener backPressListener = (BackPressListener)fragmentManager.c().get(0);

            if (!backPressListener.onBackPressed())
                fragmentManager.e();
            return true;
        }
        return false;
    }
}
