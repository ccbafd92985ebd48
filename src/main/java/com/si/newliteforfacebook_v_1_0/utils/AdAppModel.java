/*
 * Plain data holder for one more-apps entry, with a getter and setter for each of its four fields;
 * MoviesAdapter reads the name, icon and URL.
 */
package com.si.newliteforfacebook_v_1_0.utils;

/**
 * One entry of the more-apps list that the ad-config server sends. Gson stores and reads it under
 * these field names.
 */
public class AdAppModel {

    private String id;
    /**
     * The underscore names must stay as they are. Gson matches them to the JSON keys, so renaming
     * one would leave that value null without any error.
     */
    private String app_name;
    private String app_icon;
    private String app_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }
}
