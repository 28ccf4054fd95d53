/*
 * Holds a user's profile and social numbers, with getters that supply fallbacks where the data may
 * come under different fields. The avatar falls back to head_pic, the fan count falls back from
 * fans_num to fan_count to 0, and the follow state defaults to -1. The checked flag and rank are
 * local state set through their setters. toUser builds a minimal User from a login record, or
 * returns null.
 */
package com.valvavan.nybtc.newpage.bean.data;

import android.text.TextUtils;

import com.valvavan.nybtc.vo.LoginBean;

import java.util.List;

public class User {

    private Integer topic_num;
    private Integer attent_num;
    private Integer attent_view;
    private Integer fan_count;
    private Integer fans_num;
    private String head_pic;
    private Integer member_id;
    private String nickname;
    private Integer attented;
    private String avatar;
    private Integer updown;
    private Integer user_id;
    private Integer user_type;
    private List<Post> topic_list;
    private Integer attent_id;

    public Integer getMemberId() {
        return member_id;
    }

    public Integer getUserType() {
        return user_type;
    }

    public Integer getAttented() {
        // Returns -1 when attented was never set, so callers can compare against a number without
        // checking for null.
        return attented == null ? -1 : attented;
    }

    public void setAttented(Integer attented) {
        this.attented = attented;
    }

    public Integer getUserId() {
        return user_id;
    }

    public Integer getTopicNum() {
        return topic_num;
    }

    public Integer getFanCount() {
        return fan_count;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        // Uses avatar unless it is null or empty, and then falls back to head_pic, which may
        // itself be null.
        return TextUtils.isEmpty(avatar) ? head_pic : avatar;
    }

    public Integer getUpdown() {
        return updown;
    }

    public List<Post> getTopicList() {
        return topic_list;
    }

    public Integer getAttentView() {
        return attent_view;
    }

    public String getHeadPic() {
        return head_pic;
    }

    public Integer getAttentNum() {
        return attent_num;
    }

    public Integer getAttentId() {
        return attent_id;
    }

    /**
     * Prefers fans_num, then fan_count, then 0. For example, fans_num null and fan_count 5 gives
     * 5, and both null gives 0, so the result is never null.
     */
    public Integer getFansNum() {

        if (fans_num != null) {
            return fans_num;
        }

        if (fan_count != null) {
            return fan_count;
        }

        return 0;
    }

    public void setFansNum(Integer fansNum) {
        this.fans_num = fansNum;
    }

    public void setUserType(Integer userType) {
        this.user_type = userType;
    }

    public void setUserId(Integer userId) {
        this.user_id = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadPic(String headPic) {
        this.head_pic = headPic;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Primitive int with no setter, so it stays 0 unless filled by reflection.
     */
    private int topic_views;

    public int getTopicViews() {
        return topic_views;
    }

    /**
     * Selection flag, false by default and changed only through setChecked.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    private Integer rank;

    public Integer getRank() {
        return this.rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    /**
     * Returns null for a null login record, and also when converting its user id throws, because
     * the catch returns null. For an id of "12" the result has user id 12 and user type 1, and
     * every other field is left unset.
     */
    public static User toUser(LoginBean.DataBean.UserBean userBean) {
        if (userBean == null) {
            return null;
        }
        User user = new User();
        try {
            user.setUserId(Integer.valueOf(userBean.getUserId()));
            user.setUserType(1);
        } catch (Exception e) {
            return null;
        }
        return user;
    }
}
