/*
 * Application subclass that stores itself in a static field in onCreate. Code without a Context
 * can then reach it and the Volley request queue and analytics tracker it creates on first use.
 * Its three accessors are synchronized, so each lazy object is built only once.
 */
package com.elvania.horoscope.controller;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.elvania.horoscope.Utils.Constants;

public class AppController extends Application {
    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs; the platform calls Application.onCreate before
        // creating any activity or service.
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /** One tracker for the whole app, made on first use. */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(Constants.TAG);
        }
        return mTracker;
    }

    public synchronized <T> void addToRequestQueue(Request<T> req) {
        if (mRequestQueue == null) {
            // The queue is built with the application context, so it outlives any activity that
            // adds requests.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }
}
