/*
 * Static holder for the application context; getContext returns null until MainActivity.onCreate
 * sets it.
 */
package com.belrilin.ultra45xzoomtelescope.hdcamera;

import android.content.Context;

public class MainActivityContext {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    static void setContext(Context context) {
        MainActivityContext.context = context;
    }
}
