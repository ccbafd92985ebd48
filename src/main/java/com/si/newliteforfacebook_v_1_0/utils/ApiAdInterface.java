/*
 * Retrofit declaration of the single ad-config request: a GET of getAdAppList with the package
 * name as the "package" query parameter. The answer is typed as Object, so Gson builds it as plain
 * maps and lists.
 */
package com.si.newliteforfacebook_v_1_0.utils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiAdInterface {

    /**
     * The ad config of one package: "appdetail" with the ad ids and switches, "adsdetail" with
     * the more-apps list.
     */
    @GET("getAdAppList")
    Call<Object> getAll(@Query("package") String packageName);
}
