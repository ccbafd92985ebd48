/*
 * Builds one Retrofit instance lazily, on the first call, and returns it on every later call. Its
 * base URL is the ad_server_url string resource, and Gson converts the response bodies.
 */
package com.si.newliteforfacebook_v_1_0.utils;

import com.si.newliteforfacebook_v_1_0.MyApp;
import com.si.newliteforfacebook_v_1_0.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiAdClient {

    private static Retrofit retrofit = null;

    /**
     * The base URL is the string resource ad_server_url.
     */
    public static Retrofit getClient() {
        // Retrofit's builder rejects a base URL that does not end in "/", so the resource must end
        // in one for the relative path getAdAppList to resolve.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(MyApp.getAppContext().getString(R.string.ad_server_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
