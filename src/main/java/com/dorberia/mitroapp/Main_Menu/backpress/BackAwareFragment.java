/*
 * Forwards a back press to a FragmentBackHandler wrapping this fragment, which tries its child
 * back stack first.
 */
package com.dorberia.mitroapp.Main_Menu.backpress;

import androidx.fragment.app.Fragment;

public class BackAwareFragment extends Fragment implements BackPressListener {

    @Override
    public boolean onBackPressed() {
        return new FragmentBackHandler(this).onBackPressed();
    }
}
