/*
 * Read-only record for one platform scheme: name, cover and description images, text sections,
 * counters, status, display flag, sort value and creator. It declares no setters or constructor,
 * so its private fields can only be assigned from outside by reflection.
 */
package com.valvavan.nybtc.newpage.bean.data;

/**
 * 平台方案
 */
public class Scheme {
    private String plat_mode;
    private String app_case;
    private String sys_func;
    private String sys_archi;
    private int read_num;
    private String desc_img;
    /**
     * scheme_status, is_display and sort are plain ints read through getters. Nothing here
     * interprets their values, and all three default to 0 when unset.
     */
    private int scheme_status;
    private int id;
    private String cover_img;
    private String scheme_name;
    private int collect_count;
    private int forward_count;
    private int is_display;
    private int sort;
    private String username;
    private int create_user;

    public String getSys_archi() {
        return sys_archi;
    }

    public int getScheme_status() {
        return scheme_status;
    }

    public int getForward_count() {
        return forward_count;
    }

    public int getSort() {
        return sort;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public String getScheme_name() {
        return scheme_name;
    }

    public int getRead_num() {
        return read_num;
    }

    public String getSys_func() {
        return sys_func;
    }

    public int getId() {
        return id;
    }

    public int getCreate_user() {
        return create_user;
    }

    public String getDesc_img() {
        return desc_img;
    }

    public String getApp_case() {
        return app_case;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getPlat_mode() {
        return plat_mode;
    }

    public int getIs_display() {
        return is_display;
    }

    public String getUsername() {
        return username;
    }
}
