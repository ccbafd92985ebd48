/*
 * Stores one integer under the key "fileName" in the private "AwesomeWallpapers" preferences file;
 * getFileName returns 0 until setFileName has saved a value.
 */
package com.si.newliteforfacebook_v_1_0.videoDownloader;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    int mode = Context.MODE_PRIVATE;
    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private static final String PREF_NAME = "AwesomeWallpapers";
    private static String fileName = "fileName";

    public PrefManager(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences(PREF_NAME, mode);
    }

    public int getFileName() {
        return preferences.getInt(fileName, 0);
    }

    public void setFileName(int count) {
        editor = preferences.edit();
        editor.putInt(fileName, count);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

}
