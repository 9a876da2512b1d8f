package com.dorberia.mitroapp.SimpleClasses;

import android.content.SharedPreferences;

import com.dorberia.mitroapp.model.User;

/**
 * What the screens share: the stored user data, the current user and the server's addresses.
 */
public class AppState {

    // The server's base address is a setting: the system property mitro.server, this machine by default.
    private static final String SERVER = System.getProperty("mitro.server", "http://127.0.0.1:8080/");

    public static final String convertPaytmUrl = SERVER + "convertPaytm";
    public static final String paytmHistoryUrl = SERVER + "paytmHistory";

    // Keys of the user's data in sharedPreferences; they are the names of the server's user_data fields.
    public static final String userIdKey = "fb_id";
    public static final String referCodeKey = "refer_code";
    public static final String referralEnabledKey = "referral_enabled";

    public static SharedPreferences sharedPreferences;
    public static User currentUser;
}
