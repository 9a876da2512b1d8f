package com.dorberia.mitroapp.Main_Menu.backpress;

import b.l.a.d_2;

public class BackAwareFragment extends d_2 implements BackPressListener {

    @Override
    public boolean onBackPressed() {
        // A new handler is built on each call, so it keeps no state between presses.
        return new FragmentBackHandler(this).onBackPressed();
    }
}
