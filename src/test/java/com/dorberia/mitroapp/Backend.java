package com.dorberia.mitroapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorberia.mitroapp.SimpleClasses.AppState;
import com.dorberia.mitroapp.SimpleClasses.UserSession;
import com.sun.net.httpserver.HttpServer;

import java.net.URL;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import stubs.BackendStub;

/**
 * Test helper: the backend stand-in where the app's server setting points, and a signed-in user.
 */
public class Backend {

    public static HttpServer start(String fbId, int coins) throws Exception {
        HttpServer server = BackendStub.start(new URL(AppState.convertPaytmUrl).getPort(), Collections.singletonMap(fbId, coins));
        signIn(new JSONObject().put("fb_id", fbId).put("gift_points", "" + coins));
        return server;
    }

    public static void signIn(JSONObject userData) {
        UserSession.saveUserData(RuntimeEnvironment.getApplication(), userData);
        UserSession.loadUserData(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until done holds or two seconds pass; returns done's last value. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }
}
