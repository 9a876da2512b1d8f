package com.dorberia.mitroapp.SimpleClasses;

/**
 * Receives the text of a server answer, on the main thread.
 */
public interface ApiCallback {
    void onResponse(String response);
}
