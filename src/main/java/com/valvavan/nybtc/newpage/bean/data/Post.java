/*
 * Holds one post with its author, title, content, cover size, counters, type codes, images, a
 * bound product and a goods list. Most fields are read through getters only. The collect count,
 * the collected flag, the like count and isChecked also have setters, so they can be changed in
 * place. attented and topic_liked are nullable, and their getters turn a missing value into -1.
 */
package com.valvavan.nybtc.newpage.bean.data;

import java.util.List;

/**
 * 帖子
 */
public class Post {
    //id
    private int id;
    /**
     * Separate from id above; getArticleId and getId return different fields.
     */
    private int article_id;
    //发帖人id
    private int user_id;
    //发帖人昵称
    private String nickname;
    //发帖人头像
    private String head_pic;
    //主题名
    private String title;
    //主题内容
    private String content;
    //发帖时间
    private String create_time;
    //话题分类
    private String type_name;
    //封面图
    private String cover;
    //封面宽
    private int cover_width;
    //封面高
    private int cover_height;
    //收藏数
    private int collect_num;
    //点赞数
    private int like_num;
    //创建时间
    private String created_time;
    //贴子类型 1-话题 2-diy 3-农场农技
    private int create_type;
    //贴子用户类型1-普通用户 2-大V(大客户)
    private int user_type;
    //浏览量
    private int view_count;
    /**
     * colleted and collected are two distinct fields, read by getColleted and getCollected; only
     * collected has a setter.
     */
    private int colleted;
    private int collected;
    /**
     * A boxed Integer, so getCheckStatus can return null, and unboxing that result to int would
     * throw.
     */
    private Integer check_status;
    //内容里的图片
    private String[] content_imgs;
    //绑定商品
    private Goods bind_goods;
    private boolean isChecked;

    /**
     * Both values are boxed and may be absent. Their getters map null to -1, so a post with no
     * topic_liked value reports -1 rather than 0.
     */
    private Integer topic_liked;
    private Integer attented;

    private List<Goods> goods_list;

    public int getId() {
        return id;
    }

    public int getArticleId() {
        return article_id;
    }
    
    public String getCover() {
        return cover;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPic() {
        return head_pic;
    }

    public int getCreateType() {
        return create_type;
    }

    public String getTitle() {
        return title;
    }

    public int getCollectNum() {
        return collect_num;
    }

    public void setCollectNum(int collect_num) {
        this.collect_num = collect_num;
    }

    public String getCreatedTime() {
        return created_time;
    }

    public String getCreateTime() {
        return create_time;
    }

    public String getTypeName() {
        return type_name;
    }

    public String getContent() {
        return content;
    }

    public int getColleted() {
        return colleted;
    }

    public int getUserType() {
        return user_type;
    }

    public int getUserId() {
        return user_id;
    }

    public int getCoverWidth() {
        return cover_width;
    }

    public int getCoverHeight() {
        return cover_height;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public Integer getCheckStatus() {
        return check_status;
    }

    public String[] getContentImgs() {
        return content_imgs;
    }

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public Goods getBindGoods() {
        return bind_goods;
    }

    public int getViewCount() {
        return view_count;
    }

    public int getLikeNum() {
        return like_num;
    }

    public void setLikeNum(int like_num) {
        this.like_num = like_num;
    }

    public Integer getAttented() {
        if (attented == null) {
            return -1;
        }
        return attented;
    }

    public List<Goods> getGoodsList() {
        return goods_list;
    }

    /**
     * Returns a primitive int, so the stored Integer is unboxed after the null check; getAttented
     * instead returns an Integer that is never null.
     */
    public int getTopicLiked() {
        if (topic_liked == null) {
            return -1;
        }
        return topic_liked;
    }
}
