package com.dorberia.mitroapp;

import android.app.Application;

import com.dorberia.mitroapp.SimpleClasses.AppState;
import com.dorberia.mitroapp.SimpleClasses.UserSession;

/**
 * Sets up what every screen reads before any of them opens.
 */
public class MitroApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppState.sharedPreferences = getSharedPreferences("user_data", MODE_PRIVATE);
        UserSession.loadUserData(this);
    }
}
