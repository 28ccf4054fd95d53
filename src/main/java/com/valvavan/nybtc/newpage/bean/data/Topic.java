/*
 * Read-only holder of one activity's name, description, subheading, banner image, id, keyword text
 * and counts. It has no setters or constructor arguments, so its private fields can only be filled
 * by reflection; otherwise the Strings stay null and the ints stay 0.
 */
package com.valvavan.nybtc.newpage.bean.data;

public class Topic {

    private String activity_name;
    private String activity_describe;
    private String activity_subheading;

    private String banner_img;
    private int activity_id;
    private String word_field;
    private int topic_num;
    private int view_count;

    public String getActivityName() {
        return activity_name;
    }

    public String getActivityDescribe() {
        return activity_describe;
    }

    public String getActivitySubheading() {
        return activity_subheading;
    }

    public String getBannerImg() {
        return banner_img;
    }

    public int getActivityId() {
        return activity_id;
    }

    public String getWordField() {
        return word_field;
    }

    public int getTopicNum() {
        return topic_num;
    }

    public int getViewCount() {
        return view_count;
    }
}
