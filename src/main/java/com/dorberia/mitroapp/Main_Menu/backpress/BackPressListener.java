package com.dorberia.mitroapp.Main_Menu.backpress;

public interface BackPressListener {
    /**
     * Return true when the press was handled. On false, FragmentBackHandler calls popBackStack() itself.
     */
    boolean onBackPressed();
}
