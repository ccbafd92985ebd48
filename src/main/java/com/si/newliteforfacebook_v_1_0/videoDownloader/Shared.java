/*
 * Singleton that saves and reads boolean, int and string values in one private preferences file
 * named by the app_pref_name string resource. Each method fetches that SharedPreferences on first
 * use from the Context it is given and keeps it on the single instance, so later calls reuse it
 * whatever context they pass.
 */
package com.si.newliteforfacebook_v_1_0.videoDownloader;

import android.content.Context;
import android.content.SharedPreferences;

import com.si.newliteforfacebook_v_1_0.R;

public class Shared {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static Shared ourInstance = new Shared();

    private Shared() {}

    public static Shared getInstance() {return ourInstance;}


    public void saveBooleanToPreferences(String key, Boolean value, Context context) {
        if(sharedPreferences == null)
        {
            sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }
        editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        // commit blocks the calling thread until the value is written; the other savers do the
        // same.
        editor.commit();
    }


    public void saveIntToPreferences(String key, int value, Context context) {
        if(sharedPreferences == null)
        {
            sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }
        editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }


    public void saveStringToPreferences(String key, String value, Context context) {
        if(sharedPreferences == null)
        {
            sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }
        editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }



    public Boolean getBooleanValueFromPreference(String key, Boolean defValue, Context context) {
        if(sharedPreferences == null)
        {
            sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }
        // defValue comes back when the key was never saved; a key stored with a different type
        // makes getBoolean throw ClassCastException.
        return sharedPreferences.getBoolean(key, defValue);
    }

    public int getIntValueFromPreference(String key, int defValue, Context context) {
        if(sharedPreferences == null)
        {
            sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(key, defValue);
    }

    public String getStringValueFromPreference(String key, String defValue, Context context) {
        if(sharedPreferences == null)
        {
            sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }
        // Returns defValue, which may be null, when the key is absent.
        return sharedPreferences.getString(key, defValue);
    }


}
