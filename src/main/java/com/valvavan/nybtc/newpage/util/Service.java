/*
 * Declares the Retrofit endpoints behind the newpage screens: home content, community posts and
 * comments, user search, rankings and follows, collections, logistics, contact, sharing and login
 * captchas. Each method maps one relative path to an RxJava Observable of the parsed reply. Most
 * replies come wrapped in BaseResponse, holding one item or a list, or in ListResponse for paged
 * lists. getFlipper and getCaptcha return vo beans directly. No state is kept here, so callers
 * pass the token on every call that needs it.
 */
package com.valvavan.nybtc.newpage.util;

import com.valvavan.nybtc.newpage.bean.data.Banner;
import com.valvavan.nybtc.newpage.bean.data.Comment;
import com.valvavan.nybtc.newpage.bean.data.Goods;
import com.valvavan.nybtc.newpage.bean.data.Index;
import com.valvavan.nybtc.newpage.bean.data.LogisticsInfo;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.data.Topic;
import com.valvavan.nybtc.newpage.bean.data.TopicType;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.bean.response.ListResponse;
import com.valvavan.nybtc.vo.HomeFlipperBean;
import com.valvavan.nybtc.vo.HomeSearchHotBean;
import com.valvavan.nybtc.vo.LoginBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The newpage requests, relative to RetrofitUtil's base address. Reads are GET with query
 * parameters, changes are form POSTs; a null argument is left out of the request.
 */
public interface Service {

    /**
     * The token goes as a query parameter, so it becomes part of the request URL, not the body.
     */
    @GET("v2/getIndex")
    Observable<BaseResponse<Index>> getIndex(@Query("token") String token);

    @GET("v2/getBanner")
    Observable<BaseResponse<List<Banner>>> getBanner(@Query("type") String type);

    /**
     * The reply is HomeFlipperBean itself rather than a BaseResponse wrapper, so callers read any
     * status from that bean's own fields.
     */
    @GET("v2/getFlipper")
    Observable<HomeFlipperBean> getFlipper();

    @GET("v2/getActList")
    Observable<BaseResponse<List<Topic>>> getActList();

    /**
     * A primitive int id is always sent; there is no way to omit it.
     */
    @GET("v2/getIndexTopic")
    Observable<BaseResponse<Topic>> getIndexTopic(@Query("id") int id);

    @GET("v2/getTopicShowType")
    Observable<BaseResponse<List<TopicType>>> getTopicShowType(@Query("type") int type);

    /**
     * Every filter is boxed so that any of them can be dropped with null; for example (null, null,
     * null, null, null, "rice", 1, 20) sends only keywords=rice, pageNo=1 and pageSize=20.
     */
    @GET("v2/getPostList")
    Observable<ListResponse<Post>> getPostList(@Query("isRecommend") Integer isRecommend, @Query("keywordId") Integer keywordId,
                                               @Query("paragraph") Integer paragraph, @Query("sort") Integer sort,
                                               @Query("userId") Integer userId, @Query("keywords") String keywords,
                                               @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    /**
     * Same path and filters as getPostList, with a token appended as the last query parameter.
     */
    @GET("v2/getPostList")
    Observable<ListResponse<Post>> getPostList1(@Query("isRecommend") Integer isRecommend, @Query("keywordId") Integer keywordId,
                                                @Query("paragraph") Integer paragraph, @Query("sort") Integer sort,
                                                @Query("userId") Integer userId, @Query("keywords") String keywords,
                                                @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize,
                                                @Query("token") String token);

    /**
     * Unlike getMyPostDetail, the id here is a primitive int, so it is always present in the
     * query.
     */
    @GET("v2/getPostDetail")
    Observable<BaseResponse<Post>> getPostDetail(@Query("id") int id, @Query("token") String token);

    /**
     * The boxed Integer id means this request can go out with no id at all.
     */
    @GET("v2/getMyPostDetail")
    Observable<BaseResponse<Post>> getMyPostDetail(@Query("id") Integer id, @Query("token") String token);

    /**
     * All paging and type arguments are primitives, so every one of them is sent.
     */
    @GET("v2/getMyPostList")
    Observable<ListResponse<Post>> getMyPostList(@Query("token") String token, @Query("type") int type,
                                                 @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("v2/getCommentList")
    Observable<ListResponse<Comment>> getCommentList(@Query("id") int id, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("v2/getHotKey")
    Observable<BaseResponse<List<HomeSearchHotBean.DataBean>>> getHotKey(@Query("type") int type);

    /**
     * Only userType and the string arguments can be omitted; pageNo and pageSize are always sent.
     */
    @GET("v2/searchUser")
    Observable<ListResponse<User>> searchUser(@Query("token") String token, @Query("keywords") String keywords,
                                              @Query("userType") Integer userType, @Query("pageNo") int pageNo,
                                              @Query("pageSize") int pageSize);

    @GET("v2/getUserInfo")
    Observable<BaseResponse<User>> getUserInfo(@Query("token") String token, @Query("userId") int userId,
                                               @Query("userType") Integer userType);

    @GET("v2/getHotRanking")
    Observable<ListResponse<User>> getHotRanking(@Query("token") String token, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("v2/getFollowRanking")
    Observable<ListResponse<User>> getFollowRanking(@Query("token") String token, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /** type 1 lists whom the user follows, 2 the user's fans. */
    @GET("v2/getFollowOrFans")
    Observable<ListResponse<User>> getFollowOrFans(@Query("token") String token, @Query("targetUserId") int targetUserId,
                                                   @Query("targetUserType") int targetUserType, @Query("type") int type,
                                                   @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Both ids are boxed, so a null userType leaves that field out of the form body.
     */
    @FormUrlEncoded
    @POST("v2/followUser")
    Observable<BaseResponse<Object>> followUser(@Field("token") String token, @Field("userId") Integer userId,
                                                @Field("userType") Integer userType);

    /**
     * The follow is undone by an attentId string field, not by the userId and userType pair that
     * followUser sends, so the caller must have that value at hand.
     */
    @FormUrlEncoded
    @POST("v2/unfollowUser")
    Observable<BaseResponse<Object>> unfollowUser(@Field("token") String token, @Field("attentId") String attentId);

    @GET("v2/getCollectionGoods")
    Observable<ListResponse<Goods>> getCollectionGoods(@Query("token") String token, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /** type 1 customizations, 2 community posts. */
    @GET("v2/getCollection")
    Observable<ListResponse<Post>> getCollection(@Query("token") String token, @Query("type") int type,
                                                 @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * id and type travel as strings in the form body even where callers hold numbers.
     */
    @FormUrlEncoded
    @POST("v2/collect")
    Observable<BaseResponse<Object>> collect(@Field("token") String token, @Field("id") String id, @Field("type") String type);

    /**
     * All ids go in one ids field, so several ids must be joined into one string by the caller.
     */
    @FormUrlEncoded
    @POST("v2/deleteCollection")
    Observable<BaseResponse<Object>> deleteCollection(@Field("token") String token, @Field("ids") String ids);

    @FormUrlEncoded
    @POST("v2/deleteCollectionGoods")
    Observable<BaseResponse<Object>> deleteCollectionGoods(@Field("token") String token, @Field("ids") String ids);

    @FormUrlEncoded
    @POST("v2/deleteMyTopic")
    Observable<BaseResponse<Object>> deleteMyTopic(@Field("token") String token, @Field("id") String id);

    /**
     * The query name is order_id with an underscore, while the Java parameter is orderId.
     */
    @GET("v2/getLogisticsInfo")
    Observable<BaseResponse<List<LogisticsInfo>>> getLogisticsInfo(@Query("token") String token, @Query("order_id") String orderId);

    /**
     * Every field is a String, so any of them may be null and dropped from the form.
     */
    @FormUrlEncoded
    @POST("v2/contactUs")
    Observable<BaseResponse<Object>> contactUs(@Field("token") String token, @Field("company") String company, @Field("name") String name,
                                               @Field("phone") String phone, @Field("content") String content,
                                               @Field("address") String address);

    /**
     * shareType is optional as a String, but moduleType and linkId are primitives and always
     * posted.
     */
    @FormUrlEncoded
    @POST("v2/shareFarm")
    Observable<BaseResponse<Object>> shareFarm(@Field("token") String token, @Field("shareType") String shareType,
                                               @Field("moduleType") int moduleType, @Field("linkId") int linkId);

    /**
     * Takes only the mobile number and no token, and is parsed straight into LoginBean.
     */
    @GET("v2/getCaptcha")
    Observable<LoginBean> getCaptcha(@Query("mobile") String mobile);
}
