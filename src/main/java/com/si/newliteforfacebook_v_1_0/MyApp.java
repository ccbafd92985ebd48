/*
 * Sets up the application object when the process starts. It saves itself and its context in
 * static fields and opens the private "MyAdsPrefs" store that the activities read their ad
 * settings from.
 */
package com.si.newliteforfacebook_v_1_0;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;

public class MyApp extends Application {

    /**
     * Stays null until onCreate runs, so getInstance() and the sharedpreferences field are only
     * usable after process start.
     */
    private static MyApp ourInstance=null;

    public static MyApp getInstance() {
        return ourInstance;
    }

    public SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyAdsPrefs" ;


    @Override
    public void onCreate() {
        super.onCreate();
        ourInstance=this;
        context=this;
        MultiDex.install(this);
        // The ad keys such as "fbnative" and "moreAppList" are read from this store.
        sharedpreferences = getApplicationContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }

    private static  Context context;
    public static Context getAppContext() {
        return MyApp.context;
    }

}
