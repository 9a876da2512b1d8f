package com.dorberia.mitroapp.SimpleClasses;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorberia.mitroapp.model.User;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Keeps the user's data in AppState.sharedPreferences and reads it back into AppState.currentUser.
 */
public class UserSession {

    private static final String giftPointsKey = "gift_points";

    // Each field of userData is stored under its own name; fields it lacks keep their stored value.
    public static void saveUserData(Context context, JSONObject userData) {
        SharedPreferences.Editor editor = AppState.sharedPreferences.edit();
        for (Iterator<String> keys = userData.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = userData.opt(key);
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, String.valueOf(value));
            }
        }
        editor.commit();
    }

    public static void loadUserData(Context context) {
        AppState.currentUser = new User(AppState.sharedPreferences.getString(giftPointsKey, "0"));
    }
}
