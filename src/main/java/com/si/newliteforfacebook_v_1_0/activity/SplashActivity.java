/*
 * Seeds ad ids and ad status into MyApp's shared preferences from string resources, checks
 * connectivity, then tries to fetch app and ad settings from a server before moving on to
 * FirstActivity. Reachability is tested on a background thread with a single ping, and the result
 * chooses between the server fetch and the offline path. A successful reply overwrites the seeded
 * values and stores the list of promoted apps as JSON. When the server call ends in an HTTP error,
 * an unreadable reply or a failure, FirstActivity still opens and the splash closes.
 */
package com.si.newliteforfacebook_v_1_0.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.si.newliteforfacebook_v_1_0.MyApp;
import com.si.newliteforfacebook_v_1_0.R;
import com.si.newliteforfacebook_v_1_0.utils.AdAppModel;
import com.si.newliteforfacebook_v_1_0.utils.ApiAdClient;
import com.si.newliteforfacebook_v_1_0.utils.ApiAdInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        // Defaults are written on every launch before the fetch, so an offline or failed run still
        // has ad ids. commit writes synchronously, so later readers see them.
        SharedPreferences.Editor editor = MyApp.getInstance().sharedpreferences.edit();
        editor.putString("adstatus", "1");
        editor.putString("admobbanner", getString(R.string.Admob_banner_id));
        editor.putString("admobnative", getString(R.string.Admob_native_id));
        editor.putString("admobinter", getString(R.string.Admob_int_id));

        editor.putString("fbbanner", getString(R.string.Fb_banner));
        editor.putString("fbnative", getString(R.string.Fb_native));
        editor.putString("fbinter", getString(R.string.Fb_int));
        editor.commit();

        // isOnline blocks until the ping ends, so it runs on its own thread and the answer is
        // handled on the main thread. When offline, the first run gets a dialog that ends the app.
        // Later runs continue after 2500 ms. isFirstTime turns false only after a server reply has
        // been parsed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean online = isOnline();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Left while the ping ran: there is no window left for the dialog.
                        if (isFinishing())
                            return;
                        // Only a successful ping leads to the server call, whose callback then
                        // moves on.
                        if (online)
                            getAdAppList();
                        else {
                            boolean isFirstTime = MyApp.getInstance().sharedpreferences.getBoolean("isFirstTime", true);
                            if (isFirstTime) {
                                InternetDialog();
                            } else {
                                // The Handler is created on the main thread here, so the delayed
                                // start and finish also run there.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(SplashActivity.this, FirstActivity.class));
                                        finish();
                                    }
                                }, 2500);
                            }
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Runs the system ping once and counts exit status 0 as online. A nonzero status or any
     * exception, such as a missing ping binary or an interrupted wait, yields false.
     */
    public Boolean isOnline() {
        try {
            Process p = Runtime.getRuntime().exec("ping -c 1 www.google.com");
            return (p.waitFor() == 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void getAdAppList() {

        // Retrofit's enqueue runs the request in the background and, on Android, delivers
        // onResponse or onFailure on the main thread, so both callbacks can start activities
        // directly.
        Call<Object> call = ApiAdClient.getClient().create(ApiAdInterface.class).getAll(getPackageName());
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(final Call<Object> call, Response<Object> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject object;


                        // The body arrives as a plain Object, so Gson turns it back into JSON text
                        // and org.json parses it again to read fields by name.
                        String data = new Gson().toJson(response.body());
                        object = new JSONObject(data);
                        // appdetail is read as a string and parsed again. On Android, getString
                        // turns a nested object into its JSON text, so this works whether the
                        // server sends an object or an encoded string.
                        String appdetail = object.getString("appdetail");
                        JSONObject jsonObject = new JSONObject(appdetail);

                        SharedPreferences.Editor editor = MyApp.getInstance().sharedpreferences.edit();
                        // Each getString throws when its key is missing. That jumps to the catch
                        // before commit, so the edits on this editor are dropped and a partial
                        // reply changes nothing stored.
                        editor.putString("appstatus", jsonObject.getString("appstatus"));
                        editor.putString("adstatus", jsonObject.getString("adstatus"));
                        editor.putString("counter", jsonObject.getString("counter"));
                        editor.putString("packagename", jsonObject.getString("package"));
                        editor.putString("appname", jsonObject.getString("appname"));
                        editor.putString("fbbanner", jsonObject.getString("fbbanner"));
                        editor.putString("fbnativebanner", jsonObject.getString("fbnativebanner"));
                        editor.putString("fbnative", jsonObject.getString("fbnative"));
                        editor.putString("fbinter", jsonObject.getString("fbinter"));
                        editor.putString("fbreward", jsonObject.getString("fbreward"));
                        editor.putString("admobbanner", jsonObject.getString("admobbanner"));
                        editor.putString("admobnative", jsonObject.getString("admobnative"));
                        editor.putString("admobinter", jsonObject.getString("admobinter"));
                        editor.putString("admobreward", jsonObject.getString("admobreward"));
                        editor.putString("admobappid", jsonObject.getString("admobappid"));
                        editor.putString("privacy", jsonObject.getString("privacy"));

                        // isFirstTime is cleared together with the other values, and it is
                        // committed only once the whole reply, adsdetail included, has parsed.
                        editor.putBoolean("isFirstTime", false);

                        String adsdetail = object.getString("adsdetail");
                        JSONArray jsonArray = new JSONArray(adsdetail);
                        List<AdAppModel> moreapplist = new ArrayList<>();
                        // Every adsdetail entry needs app_icon, app_name, app_url and id. An empty
                        // array stores moreAppList as the text [].
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            AdAppModel model = new AdAppModel();
                            model.setApp_icon(jsonObject1.getString("app_icon"));
                            model.setApp_name(jsonObject1.getString("app_name"));
                            model.setApp_url(jsonObject1.getString("app_url"));
                            model.setId(jsonObject1.getString("id"));
                            moreapplist.add(model);
                        }

                        String jsonobj = new Gson().toJson(moreapplist);
                        editor.putString("moreAppList", jsonobj);
                        editor.commit();
                        Intent intent = new Intent(SplashActivity.this, FirstActivity.class);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A reply that can't be read moves on with the values already stored.
                        startActivity(new Intent(SplashActivity.this, FirstActivity.class));
                        finish();
                    }
                } else {
                    // A status outside 200 to 299 skips parsing and moves on with the stored
                    // defaults.
                    Intent intent = new Intent(SplashActivity.this, FirstActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

                // Network or conversion failures also go on to FirstActivity, without a retry.
                Intent intent = new Intent(SplashActivity.this, FirstActivity.class);
                startActivity(intent);
                finish();
            }


        });

    }

    /**
     * Shows a dialog that cannot be canceled, has no title and has a transparent window
     * background, so its one button is the only way out. That button finishes this activity and
     * the rest of its task.
     */
    public void InternetDialog() {
        final Dialog dialog = new Dialog(SplashActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to come before setContentView; calling it after the content is
        // set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.app_dialog);
        dialog.setCancelable(false);
        RelativeLayout yes = dialog.findViewById(R.id.yes);
        TextView txt = dialog.findViewById(R.id.txt);
        txt.setText("Internet is not working.\nStart your Internet and restart app.");

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                finishAffinity();
                dialog.dismiss();
            }
        });

        dialog.show();

    }
}
