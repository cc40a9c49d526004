/*
 * Declares the Retrofit contract between the reading app and its book server: each method
 * describes one HTTP call and returns an RxJava Observable. Most results are a BaseResponse
 * wrapping a single bean, a list of beans or a raw String. Most POST methods send one form field
 * taken from k, and most methods also add the appversion and type query parameters and a token
 * header. Many methods point at the same server page and differ only in an integer t query, the
 * body they send and the type they expect back. Methods taking a @Url parameter call whatever
 * address the caller passes instead of a fixed relative path.
 */
package com.velbevo.book.data;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.CtccPayBean;
import com.solvovex.base.bean.IvaluateBean;
import com.velbevo.book.bean.AchievedBean;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.AppVersionBean;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.BookStatusBean;
import com.velbevo.book.bean.ChartBean;
import com.velbevo.book.bean.ChengJiuBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.CommentMine;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.bean.CtccPayInfoBean;
import com.velbevo.book.bean.DiscountBean;
import com.velbevo.book.bean.InfoBean;
import com.velbevo.book.bean.InfoPageBeanT19;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.bean.LikeBookBean;
import com.velbevo.book.bean.LuckDrawBean;
import com.velbevo.book.bean.MonthBean;
import com.velbevo.book.bean.MyLikeSetBean;
import com.velbevo.book.bean.MyRewardBean;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.RankTypeBean;
import com.velbevo.book.bean.ReadGiftBean;
import com.velbevo.book.bean.ReadListenerMp3Bean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.RewardBean;
import com.velbevo.book.bean.ScoreGoodsListBean;
import com.velbevo.book.bean.ScoreTaskListBean;
import com.velbevo.book.bean.SearchAuthorPageBean;
import com.velbevo.book.bean.SearchBean;
import com.velbevo.book.bean.SearchKeysPageBean;
import com.velbevo.book.bean.SearchWordBean;
import com.velbevo.book.bean.ServerTimeBean;
import com.velbevo.book.bean.SignInBean;
import com.velbevo.book.bean.SkinBean;
import com.velbevo.book.bean.SubLoadbookBean;
import com.velbevo.book.bean.SyncMarkBean;
import com.velbevo.book.bean.SysMessageBean;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.bean.TopicListModel;
import com.velbevo.book.bean.UpdateTagBean;
import com.velbevo.book.bean.VipClassBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation of this interface at runtime, so every method here has only
 * annotations and no body. Parameter order matters only to callers, because Retrofit binds each
 * value by its annotation, not by its position. Because many methods share a page name, a caller
 * has to pick the method whose declared response type matches what the server returns for the
 * chosen t and body. Retrofit does not check that match, so a mismatch only shows up when the
 * converter builds the response.
 */
public interface IService {
    /**
     * Fields declared in an interface are implicitly public, static and final, so this is a
     * compile-time constant that implementers and callers can read but cannot reassign. No method
     * in this interface reads it.
     */
    String commonUrl = "";

    /**
     * 书架获取广告位
     */
    @FormUrlEncoded
    @POST("Xml4Android_InfoPage.aspx")
    Observable<BaseResponse<List<AdShelfBean>>> getAdContents(@Query(value = "t", encoded = true) int t,
                                                              @Query(value = "adid", encoded = true) int id,
                                                              @Field("") String k,
                                                              @Query(value = "appversion", encoded = true) String appversion,
                                                              @Query(value = "type", encoded = true) String type,
                                                              @Header("token") String token);

    /**
     * 支付宝支付 appPay
     */
    @FormUrlEncoded
    @POST("Xml4Android_InfoPage.aspx")
    Observable<BaseResponse<String>> getAliPayAuto(@Field("") String k,
                                                   @Query(value = "appversion", encoded = true) String appversion,
                                                   @Query(value = "type", encoded = true) String type,
                                                   @Query(value = "t", encoded = true) String t,
                                                   @Header("token") String token);

    /**
     * @Url 的优先级大于baseurl
     * 支付宝 支付
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<String>> getAlipayPost(@Url String url,
                                                   @Field("") String k,
                                                   @Query(value = "appversion", encoded = true) String appversion,
                                                   @Query(value = "type", encoded = true) String type,
                                                   @Header("token") String token);

    /**
     * 是否自动获取订阅章节 功能页
     */
    @FormUrlEncoded
    @POST("Xml4Android_FunctionPage.aspx")
    Observable<BaseResponse<BookStatusBean>> getAutoSubStatus(@Field("") String k,
                                                              @Query(value = "appversion", encoded = true) String appversion,
                                                              @Query(value = "type", encoded = true) String type,
                                                              @Header("token") String token);

    /**
     * 首页banner
     */
    @FormUrlEncoded
    @POST("Xml4Android_InfoPage.aspx")
    Observable<BaseResponse<InfoPageBeanT19>> getBannershow(@Query(value = "t", encoded = true) int id,
                                                            @Field("") String k,
                                                            @Query(value = "appversion", encoded = true) String appversion,
                                                            @Query(value = "type", encoded = true) String type,
                                                            @Header("token") String token);

    /**
     * @param url 最常用
     */
    @GET()
    Observable<BaseResponse<List<BookBean>>> getBookBean(@Url String url,
                                                         @Query(value = "page", encoded = true) int page,
                                                         @Query(value = "appversion", encoded = true) String appversion,
                                                         @Query(value = "type", encoded = true) String type,
                                                         @Header("token") String token);

    /**
     * 书架获取数据
     *
     * @return 音频、书籍公用
     */
    @FormUrlEncoded
    @POST("Xml4Android_rankPage.aspx")
    Observable<BaseResponse<List<BookBean>>> getBookShelf(@Field("") String k,
                                                          @Query(value = "appversion", encoded = true) String appversion,
                                                          @Query(value = "type", encoded = true) String type,
                                                          @Header("token") String token);

    /**
     * 小说搜索 分类
     * 书 小说 公用的 对象
     */
    @FormUrlEncoded
    @POST("xml4android_listPage.aspx")
    Observable<BaseResponse<List<BookBean>>> getBookCity(@Field("") String k,
                                                         @Query(value = "appversion", encoded = true) String appversion,
                                                         @Query(value = "type", encoded = true) String type,
                                                         @Header("token") String token);

    /**
     * 书籍详情
     */
    @FormUrlEncoded
    @POST("Xml4Android_relevantPage.aspx")
    Observable<BaseResponse<BookDetailBean>> getBookDetail(@Field("") String k,
                                                           @Query(value = "appversion", encoded = true) String appversion,
                                                           @Query(value = "type", encoded = true) String type,
                                                           @Header("token") String token);

    /**
     * 章节发送点贝
     */
    @FormUrlEncoded
    @POST("Xml4Android_FunctionPage.aspx")
    Observable<BaseResponse<DiscountBean>> getBookShell(@Field("") String k,
                                                        @Query(value = "appversion", encoded = true) String appversion,
                                                        @Query(value = "type", encoded = true) String type,
                                                        @Header("token") String token);

    /**
     * 获取标签
     */
    @FormUrlEncoded
    @POST("Xml4Android_FunctionPage.aspx")
    Observable<BaseResponse<List<UpdateTagBean>>> getBookUpdateTag(@Field("") String k,
                                                                   @Query(value = "appversion", encoded = true) String appversion,
                                                                   @Query(value = "type", encoded = true) String type,
                                                                   @Header("token") String token);

    /**
     * 获取书籍分类
     */
    @GET()
    Observable<BaseResponse<KindBean>> getType(@Url String url,
                                               @Query(value = "appversion", encoded = true) String appversion,
                                               @Query(value = "type", encoded = true) String type,
                                               @Header("token") String token);

    /**
     * @param url 常用
     */
    @GET()
    Observable<BaseResponse<ArrayList<BookBean>>> getCommon(@Url String url,
                                                       @Query(value = "page", encoded = true) String page,
                                                       @Query(value = "appversion", encoded = true) String appversion,
                                                       @Query(value = "type", encoded = true) String type,
                                                       @Header("token") String token);

    /**
     * 首页每个分类点进去的 数据
     *
     * @param url 常用
     */
    @GET()
    Observable<BaseResponse<ArrayList<RecommendBean>>> getKindLeftGet(@Url String url,
                                                                 @Query(value = "page", encoded = true) String page,
                                                                 @Query(value = "appversion", encoded = true) String appversion,
                                                                 @Query(value = "type", encoded = true) String type,
                                                                 @Header("token") String token);

    /**
     * 排行榜上边排行分类
     *
     * @param url 常用
     */
    @GET()
    Observable<BaseResponse<List<KindBean>>> getKindBean(@Url String url,
                                                         @Query(value = "appversion", encoded = true) String appversion,
                                                         @Query(value = "type", encoded = true) String type,
                                                         @Header("token") String token);

    /**
     * @param url 常用
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<List<RecommendBean>>> getCommonPostByRecommendBean(@Url String url,
                                                                               @Field("") String k,
                                                                               @Query(value = "appversion", encoded = true) String appversion,
                                                                               @Query(value = "type", encoded = true) String type,
                                                                               @Header("token") String token);

    /**
     * @param url 请求地址
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<ArrayList<BookBean>>> getCommonPost(@Url String url,
                                                           @Field("") String k,
                                                           @Query(value = "appversion", encoded = true) String appversion,
                                                           @Query(value = "type", encoded = true) String type,
                                                           @Header("token") String token);

    /**
     * 首页tab
     *
     * @param url 常用
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<ArrayList<RecommendBean>>> getKindLeftPost(@Url String url,
                                                                  @Field("") String k,
                                                                  @Query(value = "appversion", encoded = true) String appversion,
                                                                  @Query(value = "type", encoded = true) String type,
                                                                  @Header("token") String token);

    /**
     * 精选
     */
    @FormUrlEncoded
    @POST("Xml4Android_ReconmendPage.aspx")
    Observable<BaseResponse<List<RecommendBean>>> getChoice(@Field("") String k,
                                                            @Query(value = "t", encoded = true) int t,
                                                            @Query(value = "page", encoded = true) int page,
                                                            @Query(value = "appversion", encoded = true) String appversion,
                                                            @Query(value = "type", encoded = true) String type,
                                                            @Header("token") String token);

    /**
     * 新用户精选
     */
    @FormUrlEncoded
    @POST("Xml4Android_NewUserReadPage.aspx")
    Observable<BaseResponse<List<RecommendBean>>> getChoiceNewbie(@Field("") String k,
                                                                  @Query(value = "page", encoded = true) int page,
                                                                  @Query(value = "appversion", encoded = true) String appversion,
                                                                  @Query(value = "type", encoded = true) String type,
                                                                  @Header("token") String token);

    /**
     * @param url 常用 常量
     */
    @GET()
    Observable<BaseResponse<String>> getFontMore(@Url String url,
                                                 @Query(value = "appversion", encoded = true) String appversion,
                                                 @Query(value = "type", encoded = true) String type,
                                                 @Header("token") String token);

    /**
     * 功能页 获取更多字体
     */
    @FormUrlEncoded
    @POST("Xml4Android_FunctionPage.aspx")
    Observable<BaseResponse<String>> getFontMore2(@Field("") String k,
                                                  @Query(value = "appversion", encoded = true) String appversion,
                                                  @Query(value = "type", encoded = true) String type,
                                                  @Header("token") String token);

    /**
     * 获取更多皮肤
     */
    @GET()
    Observable<BaseResponse<List<SkinBean>>> getSkinMore(@Url String url,
                                                         @Query(value = "appversion", encoded = true) String appversion,
                                                         @Query(value = "type", encoded = true) String type,
                                                         @Header("token") String token);

    /**
     * 中转地址
     */
    @GET()
    Observable<String> fluxSolvovex(@Url String url,
                                 @Query(value = "appversion", encoded = true) String appversion,
                                 @Query(value = "type", encoded = true) String type,
                                 @Header("token") String token);

    /**
     * @param url 请求地址
     */
    @GET()
    Observable<BaseResponse<String>> getExtranetIp(@Url String url,
                                                   @Query(value = "appversion", encoded = true) String appversion,
                                                   @Query(value = "type", encoded = true) String type,
                                                   @Header("token") String token);

    /**
     * 新版 排行
     */
    @GET("xml/RankedGirlBase64.htm")
    Observable<BaseResponse<ChartBean>> getRANKEDGIRLBASE64(@Query(value = "appversion", encoded = true) String appversion,
                                                            @Query(value = "type", encoded = true) String type,
                                                            @Header("token") String token);

    /**
     * 新版 排行
     */
    @GET("xml/RankedTotalNewBase64.htm")
    Observable<BaseResponse<ChartBean>> getRANKEDTOTALBASE64(@Query(value = "appversion", encoded = true) String appversion,
                                                             @Query(value = "type", encoded = true) String type,
                                                             @Header("token") String token);

    /**
     * 新版 排行
     */
    @GET("xml/RankedNewBase64.htm")
    Observable<BaseResponse<ChartBean>> getRankedNewBase64(@Query(value = "appversion", encoded = true) String appversion,
                                                           @Query(value = "type", encoded = true) String type,
                                                           @Header("token") String token);

    /**
     * 新版 排行
     */
    @GET("xml/RankedTypeBase64.htm")
    Observable<BaseResponse<ChartBean>> getRANKEDTYPEBASE64(@Query(value = "appversion", encoded = true) String appversion,
                                                            @Query(value = "type", encoded = true) String type,
                                                            @Header("token") String token);

    /**
     * 排行榜类型左边排行
     */
    @FormUrlEncoded
    @POST("Xml4Android_RankingIndexPage.aspx")
    Observable<BaseResponse<List<RankTypeBean>>> getRankList(@Field("") String k,
                                                             @Query(value = "appversion", encoded = true) String appversion,
                                                             @Query(value = "type", encoded = true) String type,
                                                             @Header("token") String token);

    /**
     * 排行榜类型左边排行 (GET 方法，具体类型分类)
     */
    @GET()
    Observable<BaseResponse<List<RankTypeBean>>> getRankList_GET(@Url String url,
                                                                 @Query(value = "appversion", encoded = true) String appversion,
                                                                 @Query(value = "type", encoded = true) String type,
                                                                 @Header("token") String token);


    /**
     * 具体排行榜分类
     */
    @GET()
    Observable<BaseResponse<List<BookBean>>> getRankPage(@Url String url,
                                                         @Query(value = "appversion", encoded = true) String appversion,
                                                         @Query(value = "type", encoded = true) String type,
                                                         @Header("token") String token);

    /**
     * 排行榜周人气排行
     *
     * @param k 常用
     */
    @FormUrlEncoded
    @POST("Xml4Android_RankingIndexPage.aspx")
    Observable<BaseResponse<List<BookBean>>> getRankContentList(@Field("") String k,
                                                                @Query(value = "appversion", encoded = true) String appversion,
                                                                @Query(value = "type", encoded = true) String type,
                                                                @Header("token") String token);

    @GET
    Observable<BaseResponse<List<BookBean>>> getRankContentList_GET(@Url String url,
                                                                    @Query(value = "appversion", encoded = true) String appversion,
                                                                    @Query(value = "type", encoded = true) String type,
                                                                    @Header("token") String token);

    /**
     * 完本书籍
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<List<RecommendBean>>> getFinishBooks(@Url String url,
                                                                 @Field("") String k,
                                                                 @Query(value = "appversion", encoded = true) String appversion,
                                                                 @Query(value = "type", encoded = true) String type,
                                                                 @Header("token") String token);

    /**
     * 猜你喜欢 书籍列表
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<List<LikeBookBean>>> getLikeBookList(@Url String url,
                                                                 @Field("") String k,
                                                                 @Query(value = "appversion", encoded = true) String appversion,
                                                                 @Query(value = "type", encoded = true) String type,
                                                                 @Header("token") String token);


    /**
     * @param k   json body
     * @param url 请求地址
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<String>> getNE(@Url String url,
                                           @Field("") String k,
                                           @Query(value = "appversion", encoded = true) String appversion,
                                           @Query(value = "type", encoded = true) String type,
                                           @Header("token") String token);

    /**
     * 女频推荐
     */
    @GET("xml/RecommendedGril20221011Base64.htm")
    Observable<BaseResponse<List<RecommendBean>>> getGirl(@Query(value = "appversion", encoded = true) String appversion,
                                                          @Query(value = "type", encoded = true) String type,
                                                          @Header("token") String token);

    /**
     * 返利
     */
    @GET("xml/recommendedRebate20221011Base64.htm")
    Observable<BaseResponse<List<RecommendBean>>> getRebate(@Query(value = "appversion", encoded = true) String appversion,
                                                            @Query(value = "type", encoded = true) String type,
                                                            @Header("token") String token);

    /**
     * 首页精选 静态数据
     */
    @GET("xml/Recommended20221001Base64.htm")
    Observable<BaseResponse<List<RecommendBean>>> getChoice(@Query(value = "appversion", encoded = true) String appversion,
                                                            @Query(value = "type", encoded = true) String type,
                                                            @Header("token") String token);


    /**
     * Fetches a static file at a path relative to the base URL, like getGirl, getRebate and the
     * no-body getChoice overload. It has no form body and no t selector, so the only inputs are
     * the version, type and token values. Because the path has no leading slash, Retrofit resolves
     * it under the base URL's path rather than at the host root. The result is a list of
     * RecommendBean, the same element type those three sibling methods return.
     */
    @GET("xml/recommendedColleague20221011Base64.htm")
    Observable<BaseResponse<List<RecommendBean>>> getColleague(@Query(value = "appversion", encoded = true) String appversion,
                                                               @Query(value = "type", encoded = true) String type,
                                                               @Header("token") String token);

    /**
     * 系统消息
     */
    @FormUrlEncoded
    @POST("Xml4Android_SysMsgPage.aspx")
    Observable<BaseResponse<List<SysMessageBean>>> getSysMessage(@Query(value = "t", encoded = true) int t,
                                                                 @Field("") String k,
                                                                 @Query(value = "appversion", encoded = true) String appversion,
                                                                 @Query(value = "type", encoded = true) String type,
                                                                 @Header("token") String token);

    /**
     * 章节内容
     */
    @FormUrlEncoded
    @POST("Xml4Android_ContentPage.aspx")
    Observable<BaseResponse<ResponseMessageDto>> getXml4Android_ContentPage(@Field("") String K,
                                                                            @Query(value = "vpage", encoded = false) String vpage,
                                                                            @Query(value = "vchter", encoded = false) int vchter,
                                                                            @Query(value = "appversion", encoded = true) String appversion,
                                                                            @Query(value = "type", encoded = true) String type,
                                                                            @Query(value = "pm", encoded = true) String pm,
                                                                            @Header("token") String token);

    /**
     * 免费
     */
    @GET("xml4android_listPage.aspx&c=0&s=0&o=1&ws=6&a=0&t=0&w=5&ku=y&k=")
    Observable<BaseResponse<List<BookBean>>> getFree(@Query(value = "page", encoded = true) String page,
                                                     @Query(value = "appversion", encoded = true) String appversion,
                                                     @Query(value = "type", encoded = true) String type,
                                                     @Header("token") String token);

    /**
     * 用户是否设置了【喜欢】
     */
    @FormUrlEncoded
    @POST("xml4android_gxlistPage.aspx")
    Observable<BaseResponse<MyLikeSetBean>> getMyLikeSet(@Field("") String k,
                                                         @Query(value = "t", encoded = true) int t,
                                                         @Query(value = "appversion", encoded = true) String appversion,
                                                         @Query(value = "type", encoded = true) String type,
                                                         @Header("token") String token);

    /**
     * 按喜好选书
     */
    @FormUrlEncoded
    @POST("xml4android_gxlistPage.aspx")
    Observable<BaseResponse<List<BookBean>>> getChooseBook(@Field("") String k,
                                                           @Query(value = "t", encoded = true) int t,
                                                           @Query(value = "appversion", encoded = true) String appversion,
                                                           @Query(value = "type", encoded = true) String type,
                                                           @Header("token") String token);


    /**
     * 章节评论
     */
    @FormUrlEncoded
    @POST("xml4android_CommentPage.aspx")
    Observable<BaseResponse<CommentTotalBean>> getCommentPage(@Field("") String k,
                                                              @Query(value = "appversion", encoded = true) String appversion,
                                                              @Query(value = "type", encoded = true) String type,
                                                              @Header("token") String token);

    /**
     * 热门话题
     */
    @POST("xml4android_CommentFunPage.aspx")
    @FormUrlEncoded
    Observable<BaseResponse<TopicListModel>> getCommentUnPage(@Field("") String k,
                                                              @Query(value = "appversion", encoded = true) String appversion,
                                                              @Query(value = "type", encoded = true) String type,
                                                              @Header("token") String token);

    /**
     * 话题广场
     */
    @FormUrlEncoded
    @POST("xml4android_CommentPage.aspx")
    Observable<BaseResponse<TopicListModel>> getTopicSquareContent(@Field("") String k,
                                                                   @Query(value = "appversion", encoded = true) String appversion,
                                                                   @Query(value = "type", encoded = true) String type,
                                                                   @Header("token") String token);

    /**
     * 发表话题
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<IvaluateBean>> getIvaluatePostTopic(@Url String url,
                                                                @Field("") String k,
                                                                @Query(value = "appversion", encoded = true) String appversion,
                                                                @Query(value = "type", encoded = true) String type,
                                                                @Header("token") String token);

    /**
     * 评论（章节、话题）=回复接口
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<IvaluateBean>> getIvaluatePost(@Url String url,
                                                           @Field("") String k,
                                                           @Query(value = "appversion", encoded = true) String appversion,
                                                           @Query(value = "type", encoded = true) String type,
                                                           @Header("token") String token);

    /**
     * 我的评论
     */
    @FormUrlEncoded
    @POST("xml4android_MyCommentPage.aspx")
    Observable<BaseResponse<CommentMine>> getMyCommentPage(@Field("") String k,
                                                           @Query(value = "appversion", encoded = true) String appversion,
                                                           @Query(value = "type", encoded = true) String type,
                                                           @Header("token") String token);

    /**
     * 评论 心跳
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<String>> getHeartBeatPage(@Url String url,
                                                      @Field("") String k,
                                                      @Query(value = "appversion", encoded = true) String appversion,
                                                      @Query(value = "type", encoded = true) String type,
                                                      @Header("token") String token);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("Xml4Android_InfoPage.aspx")
    Observable<BaseResponse<CommentUserInfoBean>> getCommentUserInfo(@Field("") String k,
                                                                     @Query(value = "appversion", encoded = true) String appversion,
                                                                     @Query(value = "type", encoded = true) String type,
                                                                     @Header("token") String token);

    /**
     * 更多回复 评论页面
     */
    @FormUrlEncoded
    @POST("xml4android_SubCommentPage.aspx")
    Observable<BaseResponse<List<CommentBean>>> getSubCommentPage(@Field("") String k,
                                                                  @Query(value = "appversion", encoded = true) String appversion,
                                                                  @Query(value = "type", encoded = true) String type,
                                                                  @Header("token") String token);

    /**
     * 获取抽奖次数
     */
    @FormUrlEncoded
    @POST("Xml4Android_DoInfoNewPage.aspx")
    Observable<BaseResponse<LuckDrawBean>> getDoInfoNewPage_GetLuckCount(@Query("t") int t,
                                                                         @Query("nonce") String nonce,
                                                                         @Field("") String k,
                                                                         @Query(value = "appversion", encoded = true) String appversion,
                                                                         @Query(value = "type", encoded = true) String type,
                                                                         @Header("token") String token);

    /**
     * Sends the same request shape as getDoInfoNewPage_GetLuckCount, with the same page,
     * parameters and order, but asks the converter for an AchievedBean instead of a LuckDrawBean.
     * The outgoing request is identical for equal arguments, so the caller's choice of t and body
     * is what should make the server return an achievement-shaped payload. The nonce query has no
     * encoded flag, so Retrofit percent-encodes it, while appversion and type are passed through
     * as they are.
     */
    @FormUrlEncoded
    @POST("Xml4Android_DoInfoNewPage.aspx")
    Observable<BaseResponse<AchievedBean>> getDoInfoNewPage_GetLuckCount2(@Query("t") int t,
                                                                          @Query("nonce") String nonce,
                                                                          @Field("") String k,
                                                                          @Query(value = "appversion", encoded = true) String appversion,
                                                                          @Query(value = "type", encoded = true) String type,
                                                                          @Header("token") String token);

    /**
     * 签到 双倍
     */
    @FormUrlEncoded
    @POST("Xml4Android_DoInfoNewPage.aspx")
    Observable<BaseResponse<SignInBean>> getDoInfoNewPage_SignDouble(@Query("t") int t,
                                                                     @Query("nonce") String nonce,
                                                                     @Field("") String k,
                                                                     @Query(value = "appversion", encoded = true) String appversion,
                                                                     @Query(value = "type", encoded = true) String type,
                                                                     @Header("token") String token);

    /**
     * This is the untyped member of the DoInfoNewPage family: the payload comes back as a String
     * inside BaseResponse, and any further parsing is left to the caller. Like its siblings it
     * takes t, nonce, k, appversion, type and token in that order. Since four of those are
     * Strings, swapping two of them still compiles but sends the values under the wrong names. t
     * is a primitive int, so it is always sent, while a null nonce or token causes Retrofit to
     * leave that query or header out.
     */
    @FormUrlEncoded
    @POST("Xml4Android_DoInfoNewPage.aspx")
    Observable<BaseResponse<String>> getDoInfoNewPage(@Query("t") int t,
                                                      @Query("nonce") String nonce,
                                                      @Field("") String k,
                                                      @Query(value = "appversion", encoded = true) String appversion,
                                                      @Query(value = "type", encoded = true) String type,
                                                      @Header("token") String token);

    /**
     * Sends the same DoInfoNewPage request as getDoInfoNewPage and differs only in the declared
     * result, a single BookPingJiaBean. getDoInfoNewPageByListBean uses the same page and
     * parameters but expects a list of that bean. The t value and body the caller sends decide
     * which of the two shapes the server returns, and the caller has to choose this method or the
     * list version to match it.
     */
    @FormUrlEncoded
    @POST("Xml4Android_DoInfoNewPage.aspx")
    Observable<BaseResponse<BookPingJiaBean>> getDoInfoNewPageByBean(@Query("t") int t,
                                                                     @Query("nonce") String nonce,
                                                                     @Field("") String k,
                                                                     @Query(value = "appversion", encoded = true) String appversion,
                                                                     @Query(value = "type", encoded = true) String type,
                                                                     @Header("token") String token);

    /**
     * Sends the same DoInfoNewPage request as its siblings, but the payload is converted into a
     * list of BookBean, the element type also used by the shelf, search and ranking calls. This
     * lets book lists from this page flow into the same code that handles other book lists. Only
     * the declared return type differs from getDoInfoNewPage, so a t value that makes the server
     * answer with a non-list payload would fail during conversion, not at the call site.
     */
    @FormUrlEncoded
    @POST("Xml4Android_DoInfoNewPage.aspx")
    Observable<BaseResponse<List<BookBean>>> getDoInfoNewPageByBookBean(@Query("t") int t,
                                                                        @Query("nonce") String nonce,
                                                                        @Field("") String k,
                                                                        @Query(value = "appversion", encoded = true) String appversion,
                                                                        @Query(value = "type", encoded = true) String type,
                                                                        @Header("token") String token);

    /**
     * Sends the same DoInfoNewPage request as its siblings and expects the payload as a list of
     * CouponBean. As with the rest of this family, the URL path and parameter names are identical
     * for every member. Only the t value, the nonce and the body k vary between calls, so these
     * arguments must ask the server for coupon data for this return type to fit.
     */
    @FormUrlEncoded
    @POST("Xml4Android_DoInfoNewPage.aspx")
    Observable<BaseResponse<List<CouponBean>>> getDoInfoNewPageByCouponBean(@Query("t") int t,
                                                                            @Query("nonce") String nonce,
                                                                            @Field("") String k,
                                                                            @Query(value = "appversion", encoded = true) String appversion,
                                                                            @Query(value = "type", encoded = true) String type,
                                                                            @Header("token") String token);

    /**
     * Despite the method name, the declared payload is a single SignInBean, not a list. That is
     * the same type getDoInfoNewPage_SignDouble returns, and both methods send identical
     * parameters to the same page. A caller choosing between them is therefore choosing a name,
     * and the t and body values they pass decide what the server does.
     */
    @FormUrlEncoded
    @POST("Xml4Android_DoInfoNewPage.aspx")
    Observable<BaseResponse<SignInBean>> getDoInfoNewPageByList(@Query("t") int t,
                                                                @Query("nonce") String nonce,
                                                                @Field("") String k,
                                                                @Query(value = "appversion", encoded = true) String appversion,
                                                                @Query(value = "type", encoded = true) String type,
                                                                @Header("token") String token);

    /**
     * This is the list form of getDoInfoNewPageByBean: the same page and parameters, with the
     * payload declared as a list of BookPingJiaBean rather than one object. The caller must pair
     * the t value with this method when the server answers with an array. If the server returns an
     * object for that t, conversion into a list fails and the error reaches the Observable's error
     * path.
     */
    @FormUrlEncoded
    @POST("Xml4Android_DoInfoNewPage.aspx")
    Observable<BaseResponse<List<BookPingJiaBean>>> getDoInfoNewPageByListBean(@Query("t") int t,
                                                                               @Query("nonce") String nonce,
                                                                               @Field("") String k,
                                                                               @Query(value = "appversion", encoded = true) String appversion,
                                                                               @Query(value = "type", encoded = true) String type,
                                                                               @Header("token") String token);

    /**
     * Despite the method name, the declared payload is a String, so no month bean is built here.
     * The caller receives the payload text inside BaseResponse and must convert it itself. Apart
     * from that, the request is built exactly like getDoInfoNewPage, with t and nonce as query
     * parameters, k as the form body and token as a header.
     */
    @FormUrlEncoded
    @POST("Xml4Android_DoInfoNewPage.aspx")
    Observable<BaseResponse<String>> getDoInfoNewPageByMonthBean(@Query("t") int t,
                                                                 @Query("nonce") String nonce,
                                                                 @Field("") String k,
                                                                 @Query(value = "appversion", encoded = true) String appversion,
                                                                 @Query(value = "type", encoded = true) String type,
                                                                 @Header("token") String token);

    /**
     * 开始抽奖
     */
    @FormUrlEncoded
    @POST("Xml4Android_DoInfoNewPage.aspx")
    Observable<BaseResponse<RewardBean>> getDoInfoNewPage_StartLuckDraw(@Query("t") int t,
                                                                        @Query("nonce") String nonce,
                                                                        @Field("") String k,
                                                                        @Query(value = "appversion", encoded = true) String appversion,
                                                                        @Query(value = "type", encoded = true) String type,
                                                                        @Header("token") String token);

    /**
     * 注销用户
     */
    @FormUrlEncoded
    @POST("Xml4Android_DoInfoNewPage.aspx")
    Observable<BaseResponse<String>> getDoInfoNewPage_LogoutUser(@Query("t") int t,
                                                                 @Query("nonce") String nonce,
                                                                 @Field("") String k,
                                                                 @Query(value = "appversion", encoded = true) String appversion,
                                                                 @Query(value = "type", encoded = true) String type,
                                                                 @Header("token") String token);

    /**
     * 兑换奖品
     */
    @FormUrlEncoded
    @POST("Xml4Android_DoInfoNewPage.aspx")
    Observable<BaseResponse<String>> getDoInfoNewPage_RedeemPrizes(@Query("t") int t,
                                                                   @Query("nonce") String nonce,
                                                                   @Field("") String k,
                                                                   @Query(value = "appversion", encoded = true) String appversion,
                                                                   @Query(value = "type", encoded = true) String type,
                                                                   @Header("token") String token);

    /**
     * 兑换奖品
     */
    @FormUrlEncoded
    @POST("Xml4Android_DoInfoNewPage.aspx")
    Observable<BaseResponse<ReadGiftBean>> getDoInfoNewPage_RedeemPrizes2(@Query("t") int t,
                                                                           @Query("nonce") String nonce,
                                                                           @Field("") String k,
                                                                           @Query(value = "appversion", encoded = true) String appversion,
                                                                           @Query(value = "type", encoded = true) String type,
                                                                           @Header("token") String token);

    /**
     * 完成成就
     */
    @FormUrlEncoded
    @POST("Xml4Android_Chengjiu.aspx")
    Observable<BaseResponse<List<ChengJiuBean>>> getChengJiu(@Query("nonce") String nonce,
                                                             @Field("") String k,
                                                             @Query(value = "appversion", encoded = true) String appversion,
                                                             @Query(value = "type", encoded = true) String type,
                                                             @Header("token") String token);

    /**
     * 首页书单
     */
    @FormUrlEncoded
    @POST("Xml4Android_BDListPage.aspx")
    Observable<BaseResponse<List<BookBean>>> getMustReadBook(@Field("") String k,
                                                             @Query(value = "appversion", encoded = true) String appversion,
                                                             @Query(value = "type", encoded = true) String type,
                                                             @Header("token") String token);

    /**
     * 获取 app 版本信息
     */
    @FormUrlEncoded
    @POST("Xml4Android_InfoPage.aspx")
    Observable<BaseResponse<AppVersionBean>> getDoInfoNewPage_app_version(@Field("") String k,
                                                                          @Query(value = "appversion", encoded = true) String appversion,
                                                                          @Query(value = "type", encoded = true) String type,
                                                                          @Query(value = "t", encoded = true) String t,
                                                                          @Header("token") String token);

    /**
     * h5 充值 微信支付
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<String>> getWXlipayPost(@Url String url,
                                                    @Field("out_trade_no") String out_trade_no,
                                                    @Field("total_fee") String total_fee,
                                                    @Field("nonce_str") String nonce_str,
                                                    @Field("sign") String sign,
                                                    @Query(value = "appversion", encoded = true) String appversion,
                                                    @Query(value = "type", encoded = true) String type,
                                                    @Header("token") String token);

    /**
     * 获取服务器时间
     */
    @FormUrlEncoded
    @POST("Xml4Android_InfoPage.aspx")
    Observable<BaseResponse<ServerTimeBean>> getServerTime(@Query(value = "t", encoded = true) int t,
                                                           @Field("") String k,
                                                           @Query(value = "appversion", encoded = true) String appversion,
                                                           @Query(value = "type", encoded = true) String type,
                                                           @Header("token") String token);

    /**
     * 搜索
     */
    @FormUrlEncoded
    @POST("Xml4Android_searchPage.aspx")
    Observable<BaseResponse<List<SearchBean>>> getSearchTag(@Field("") String k,
                                                            @Query(value = "appversion", encoded = true) String appversion,
                                                            @Query(value = "type", encoded = true) String type,
                                                            @Header("token") String token);

    /**
     * 搜索关键词
     */
    @FormUrlEncoded
    @POST("Xml4Android_KeysPage.aspx")
    Observable<BaseResponse<String>> getKeysPage(@Field("") String k,
                                                 @Query(value = "appversion", encoded = true) String appversion,
                                                 @Query(value = "type", encoded = true) String type,
                                                 @Header("token") String token,
                                                 @Query(value = "t", encoded = true) int t);

    /**
     * Google 支付通知
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<String>> getPay4GoogleNotify(@Url String url,
                                                         @Field("") String k,
                                                         @Query(value = "appversion", encoded = true) String appversion,
                                                         @Query(value = "type", encoded = true) String type,
                                                         @Header("token") String token);

    /**
     * 听书推荐 静态文件
     */
    @GET("xml/ListenRecommendedBase64.htm")
    Observable<BaseResponse<List<RecommendBean>>> getListening(@Query(value = "appversion", encoded = true) String appversion,
                                                               @Query(value = "type", encoded = true) String type,
                                                               @Header("token") String token);

    /**
     * 听书 标签
     */
    @FormUrlEncoded
    @POST("Xml4Android_searchKeysPage.aspx")
    Observable<BaseResponse<List<SearchKeysPageBean>>> getSearchKeysPage(@Field("") String k,
                                                                         @Query(value = "appversion", encoded = true) String appversion,
                                                                         @Query(value = "type", encoded = true) String type,
                                                                         @Header("token") String token);

    /**
     * 搜索列表
     */
    @FormUrlEncoded
    @POST("xml4android_listPage.aspx")
    Observable<BaseResponse<List<BookBean>>> getSearchList(@Field("") String k,
                                                           @Query(value = "appversion", encoded = true) String appversion,
                                                           @Query(value = "type", encoded = true) String type,
                                                           @Header("token") String token);

    /**
     * 作者搜索
     */
    @FormUrlEncoded
    @POST("Xml4android_SearchAuthorPage.aspx")
    Observable<BaseResponse<List<SearchAuthorPageBean>>> getSearchAuthorPage(@Field("") String k,
                                                                             @Query(value = "appversion", encoded = true) String appversion,
                                                                             @Query(value = "type", encoded = true) String type,
                                                                             @Header("token") String token);

    /**
     * 关键词推荐
     */
    @FormUrlEncoded
    @POST("Api_AiRecommend.aspx")
    Observable<BaseResponse<List<SearchWordBean>>> getSearchWord(@Query(value = "t", encoded = true) int t,
                                                                 @Field("") String k,
                                                                 @Query(value = "appversion", encoded = true) String appversion,
                                                                 @Query(value = "type", encoded = true) String type,
                                                                 @Header("token") String token);

    /**
     * 闪屏图片 相关
     */
    @GET()
    Observable<BaseResponse<List<TagsBean>>> getSharePic(@Url String url,
                                                         @Query(value = "appversion", encoded = true) String appversion,
                                                         @Query(value = "type", encoded = true) String type,
                                                         @Header("token") String token);

    /**
     * Calls the InfoPage endpoint, which many methods here share, with t as an encoded query
     * value. The payload is declared as a list of TagsBean, the same element type getSharePic
     * returns. Because t is an int, Retrofit writes it out as its decimal text, so a value of 5
     * becomes t=5. The body k, the version and type queries and the token header work as in the
     * other InfoPage calls.
     */
    @FormUrlEncoded
    @POST("Xml4Android_InfoPage.aspx")
    Observable<BaseResponse<List<TagsBean>>> getDiscount(@Query(value = "t", encoded = true) int t,
                                                         @Field("") String k,
                                                         @Query(value = "appversion", encoded = true) String appversion,
                                                         @Query(value = "type", encoded = true) String type,
                                                         @Header("token") String token);

    /**
     * 天翼短信支付
     */
    @GET()
    Observable<BaseResponse<CtccPayBean>> getPay4TYDuanXinServie(@Url String url,
                                                                 @Query(value = "appversion", encoded = true) String appversion,
                                                                 @Query(value = "type", encoded = true) String type,
                                                                 @Header("token") String token);

    /**
     * 听书 购买章节
     */
    @FormUrlEncoded
    @POST("Xml4Listen_buyNode.aspx")
    Observable<BaseResponse<String>> getLinstenBuyNode(@Field("") String k,
                                                       @Query("vchter") int vchter,
                                                       @Query(value = "appversion", encoded = true) String appversion,
                                                       @Query(value = "type", encoded = true) String type,
                                                       @Header("token") String token);

    /**
     * 听书 章节列表
     */
    @FormUrlEncoded
    @POST("Xml4Listen_novel_listPage.aspx")
    Observable<BaseResponse<NovelInfoBean>> getLinstenNoverList(@Field("") String k,
                                                                @Query(value = "appversion", encoded = true) String appversion,
                                                                @Query(value = "type", encoded = true) String type,
                                                                @Header("token") String token);

    /**
     * 短信登录
     */
    @FormUrlEncoded
    @POST("regist/Xml4SMSLogin.aspx")
    Observable<BaseResponse<String>> getXml4smslogin(@Field("") String k,
                                                     @Query(value = "appversion", encoded = true) String appversion,
                                                     @Query(value = "t", encoded = true) int t,
                                                     @Query(value = "type", encoded = true) String type,
                                                     @Header("token") String token);

    /**
     * 上传用户头像
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<String>> upLoadUserPhoto(@Url String url,
                                                     @Field(value = "", encoded = true) String body,
                                                     @Field("mobileType") String mobileType,
                                                     @Field("appversion") String appversion,
                                                     @Header("token") String token);

    /**
     * Targets the same page as getAdContents but expects one AdShelfBean instead of a list, and it
     * takes no adid query. The parameter order also differs: here k comes before t, while
     * getAdContents takes t first. A call moved between the two methods therefore has to reorder
     * its arguments, although the compiler catches a swap because t is an int and k is a String.
     */
    @FormUrlEncoded
    @POST("Xml4Android_InfoPage.aspx")
    Observable<BaseResponse<AdShelfBean>> getXml4Android_InfoPage_AdShelfBean(@Field("") String k,
                                                                              @Query(value = "t", encoded = true) int t,
                                                                              @Query(value = "appversion", encoded = true) String appversion,
                                                                              @Query(value = "type", encoded = true) String type,
                                                                              @Header("token") String token);

    /**
     * 强制修改 手机号码
     * <p>
     * 发起请求进行强制修改 手机号码
     */
    @FormUrlEncoded
    @POST("regist/Xml4SetPhoneN.aspx")
    Observable<BaseResponse<String>> xml4SetPhoneN(@Field("") String k, @Query(value = "time", encoded = true) String time, @Query(value = "appversion", encoded = true) String appversion, @Query(value = "type", encoded = true) String type, @Header("token") String token);

    /**
     * 强制修改 手机号码
     * <p>
     * 发起请求强制修改手机号码成功后，对获取到的验证码进行校验
     */
    @FormUrlEncoded
    @POST("regist/Xml4SelVerify.aspx")
    Observable<BaseResponse<String>> Xml4SelVerify(@Field("") String k, @Query(value = "time", encoded = true) String time, @Query(value = "appversion", encoded = true) String appversion, @Query(value = "type", encoded = true) String type, @Header("token") String token);


    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("regist/Xml4SMSVerifySend.aspx")
    Observable<BaseResponse> xml4SMSVerifySend(@Field("") String k, @Query(value = "time", encoded = true) String time, @Query(value = "appversion", encoded = true) String appversion, @Query(value = "type", encoded = true) String type, @Header("token") String token);


    /**
     * 充值统计
     */
    @GET("req4chongzhitongji.aspx")
    Observable<BaseResponse<String>> getReq4chongzhitongji(@Query(value = "userid", encoded = true) String userid,
                                                           @Query(value = "aptrid", encoded = true) String aptrid,
                                                           @Query(value = "ad_channelid", encoded = true) String ad_channelid,
                                                           @Query(value = "partnerID", encoded = true) String partnerID,
                                                           @Query(value = "channelID", encoded = true) String channelID,
                                                           @Query(value = "money", encoded = true) String money,
                                                           @Query(value = "version", encoded = true) String version,
                                                           @Query(value = "nonce", encoded = true) String nonce,
                                                           @Query(value = "appversion", encoded = true) String appversion,
                                                           @Query(value = "type", encoded = true) String type,
                                                           @Header("token") String token);

    /**
     * 章节目录
     */
    @FormUrlEncoded
    @POST("Xml4android_novel_listPage.aspx")
    Observable<BaseResponse<BookChapterBean>> getXml4android_novel_listPage(@Field("") String k,
                                                                            @Query(value = "appversion", encoded = true) String appversion,
                                                                            @Query(value = "type", encoded = true) String type,
                                                                            @Header("token") String token);

    /**
     * 章节目录
     */
    @FormUrlEncoded
    @POST("Xml4android_novel_listPage.aspx")
    Observable<BaseResponse<List<BookChapterDto>>> getXML4AndroidNovelListpage(@Field("") String k,
                                                                               @Query(value = "appversion", encoded = true) String appversion,
                                                                               @Query(value = "t", encoded = true) int t,
                                                                               @Query(value = "type", encoded = true) String type,
                                                                               @Header("token") String token);

    /**
     * 相关书籍
     */
    @FormUrlEncoded
    @POST("Xml4Android_relevantListPage.aspx")
    Observable<BaseResponse<List<BookBean>>> getXml4android_Relevantlistpage(@Field("") String k,
                                                                             @Query(value = "appversion", encoded = true) String appversion,
                                                                             @Query(value = "type", encoded = true) String type,
                                                                             @Header("token") String token);

    /**
     * 相关推荐
     */
    @FormUrlEncoded
    @POST("Xml4Android_relevantListPage.aspx")
    Observable<BaseResponse<List<RecommendBean>>> getRelevantListPage(@Field("") String k,
                                                                      @Query(value = "appversion", encoded = true) String appversion,
                                                                      @Query(value = "t", encoded = true) int t,
                                                                      @Query(value = "type", encoded = true) String type,
                                                                      @Header("token") String token);

    /**
     * 听书 书籍详情
     */
    @FormUrlEncoded
    @POST("Xml4Listen_relevantPage.aspx")
    Observable<BaseResponse<BookDetailBean>> getRelevantPage(@Field("") String k,
                                                             @Query(value = "appversion", encoded = true) String appversion,
                                                             @Query(value = "type", encoded = true) String type,
                                                             @Header("token") String token);

    /**
     * 听书
     * 加入书架
     */
    @FormUrlEncoded
    @POST("Xml4Listen_favoriatePage.aspx")
    Observable<BaseResponse<String>> getShelfAddListen(@Field("") String k,
                                                       @Query(value = "appversion", encoded = true) String appversion,
                                                       @Query(value = "type", encoded = true) String type,
                                                       @Header("token") String token);

    /**
     * 听书 书架
     */
    @FormUrlEncoded
    @POST("Xml4Listen_favoriatePage.aspx")
    Observable<BaseResponse<List<BookBean>>> getListenFavoriate(@Field("") String k,
                                                                @Query(value = "appversion", encoded = true) String appversion,
                                                                @Query(value = "type", encoded = true) String type,
                                                                @Header("token") String token);

    /**
     * 听书
     */
    @FormUrlEncoded
    @POST("Xml4Listen_choicePage.aspx")
    Observable<BaseResponse<List<ReadListenerMp3Bean>>> getXml4listen_Choicepage(@Field("") String k,
                                                                                 @Query(value = "appversion", encoded = true) String appversion,
                                                                                 @Query(value = "type", encoded = true) String type,
                                                                                 @Header("token") String token);

    /**
     * 加入书架
     */
    @FormUrlEncoded
    @POST("Xml4Android_FavoriatePage.aspx")
    Observable<BaseResponse<String>> getShelfAdd(@Field("") String k,
                                                 @Query(value = "appversion", encoded = true) String appversion,
                                                 @Query(value = "type", encoded = true) String type,
                                                 @Header("token") String token);

    /**
     * 书架
     */
    @FormUrlEncoded
    @POST("Xml4Android_FavoriatePage.aspx")
    Observable<BaseResponse<List<BookBean>>> getFavoriate(@Field("") String k,
                                                          @Query(value = "appversion", encoded = true) String appversion,
                                                          @Query(value = "type", encoded = true) String type,
                                                          @Header("token") String token);

    /**
     * 注册
     * 验证 验证码有效
     */
    @FormUrlEncoded
    @POST("regist/Xml4SMSRegisterVerify.aspx")
    Observable<BaseResponse<String>> getXml4SMSRegisterVerify(@Field("") String k,
                                                              @Query(value = "appversion", encoded = true) String appversion,
                                                              @Query(value = "type", encoded = true) String type,
                                                              @Header("token") String token);

    /**
     * 注册
     * 设置密码
     */
    @FormUrlEncoded
    @POST("regist/Xml4SMSRegisterPwd.aspx")
    Observable<BaseResponse<String>> getXml4SMSRegisterPwd(@Field("") String k,
                                                           @Query(value = "appversion", encoded = true) String appversion,
                                                           @Query(value = "type", encoded = true) String type,
                                                           @Header("token") String token);

    /**
     * 注册
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("regist/Xml4SMSRegisterSend.aspx")
    Observable<BaseResponse<String>> getXml4SMSRegisterSend(@Field("") String k,
                                                            @Query(value = "appversion", encoded = true) String appversion,
                                                            @Query(value = "type", encoded = true) String type,
                                                            @Header("token") String token);

    /**
     * 一键登录
     */
    @FormUrlEncoded
    @POST("regist/Xml4SMSOneKeyLogin.aspx")
    Observable<BaseResponse<String>> getXml4SMSOneKeyLogin(@Query("k") String k,
                                                           @Query("nonce") String nonce,
                                                           @Field("") String ds,
                                                           @Query(value = "appversion", encoded = true) String appversion,
                                                           @Query(value = "type", encoded = true) String type,
                                                           @Header("token") String token
    );


    /**
     * 充值
     */
    @FormUrlEncoded
    @POST("Xml4Android_rechargePage.aspx")
    Observable<BaseResponse<String>> getXml4Android_rechargePage(@Query(value = "t", encoded = true) int t,
                                                                 @Field("") String k,
                                                                 @Query(value = "appversion", encoded = true) String appversion,
                                                                 @Query(value = "type", encoded = true) String type,
                                                                 @Header("token") String token);

    /**
     * 会员升级
     */
    @FormUrlEncoded
    @POST("Xml4Android_PayForServicePage.aspx")
    Observable<BaseResponse<VipClassBean>> getGoUpVip(@Field("") String k,
                                                      @Query(value = "appversion", encoded = true) String appversion,
                                                      @Query(value = "type", encoded = true) String type,
                                                      @Header("token") String token);

    /**
     * 章节报告
     */
    @FormUrlEncoded
    @POST("Xml4Android_FunctionPage.aspx")
    Observable<BaseResponse<String>> addChapterReport(@Query("t") int t,
                                                      @Query("nonce") String nonce,
                                                      @Field("") String k,
                                                      @Query(value = "appversion", encoded = true) String appversion,
                                                      @Query(value = "type", encoded = true) String type,
                                                      @Header("token") String token);

    /**
     * 上报阅读时长
     */
    @FormUrlEncoded
    @POST("Xml4Android_FunctionPage.aspx")
    Observable<BaseResponse<ReadGiftBean>> addReadingTime(@Query("t") int t,
                                                          @Query("nonce") String nonce,
                                                          @Field("") String k,
                                                          @Query(value = "appversion", encoded = true) String appversion,
                                                          @Query(value = "type", encoded = true) String type,
                                                          @Header("token") String token);

    /**
     * 支付订单
     */
    @FormUrlEncoded
    @POST("Xml4Android_InfoPage.aspx")
    Observable<BaseResponse<String>> getXml4Android_InfoPage_payOader(@Query(value = "t", encoded = true) int t,
                                                                      @Field("") String k,
                                                                      @Query(value = "appversion", encoded = true) String appversion,
                                                                      @Query(value = "type", encoded = true) String type,
                                                                      @Header("token") String token);

    /**
     * 章节更新提醒
     */
    @FormUrlEncoded
    @POST("Xml4Android_NovelNodeUpdateRemind.aspx")
    Observable<BaseResponse<String>> getXml4Android_NovelNodeUpdateRemind(@Query(value = "t", encoded = true) int t,
                                                                          @Query(value = "tid", encoded = true) int tid,
                                                                          @Field("") String k,
                                                                          @Query(value = "appversion", encoded = true) String appversion,
                                                                          @Query(value = "type", encoded = true) String type,
                                                                          @Header("token") String token);

    /**
     * 章节更新提醒
     */
    @FormUrlEncoded
    @POST("Xml4Android_NovelNodeUpdateRemind.aspx")
    Observable<BaseResponse<List<BookBean>>> getXml4Android_NovelNodeUpdateRemind_BookBean(@Query(value = "t", encoded = true) int t,
                                                                                           @Query(value = "tid", encoded = true) int tid,
                                                                                           @Field("") String k,
                                                                                           @Query(value = "appversion", encoded = true) String appversion,
                                                                                           @Query(value = "type", encoded = true) String type,
                                                                                           @Header("token") String token);

    /**
     * 获取天翼 支付类型
     *
     * @return 返回JSON
     */
    @GET("xml/TYPayMent.htm")
    Observable<BaseResponse<List<CtccPayInfoBean>>> getXml4Android_TYPayment(@Query(value = "appversion", encoded = true) String appversion,
                                                                             @Query(value = "type", encoded = true) String type,
                                                                             @Header("token") String token);

    /**
     * 签到提醒
     */
    @FormUrlEncoded
    @POST("Xml4Android_InfoPage.aspx")
    Observable<BaseResponse<String>> getSignRemind(@Field("") String k,
                                                   @Query(value = "t", encoded = true) int t,
                                                   @Query(value = "tid", encoded = true) int tid,
                                                   @Query(value = "appversion", encoded = true) String appversion,
                                                   @Query(value = "type", encoded = true) String type,
                                                   @Header("token") String token);

    /**
     * 用户信息
     */
    @FormUrlEncoded
    @POST("Xml4Android_InfoPage.aspx")
    Observable<BaseResponse<InfoBean>> getXml4Android_InfoPage(@Field("") String k,
                                                               @Query(value = "appversion", encoded = true) String appversion,
                                                               @Query(value = "type", encoded = true) String type,
                                                               @Header("token") String token);

    /**
     * Posts to the FunctionPage endpoint without any t query, like getAutoSubStatus, getBookShell,
     * getBookUpdateTag and getFontMore2. For equal arguments those five methods send identical
     * requests, so whatever tells the server which action to perform travels in k or the other
     * argument values. The payload is declared as an ApplyBean. Two other FunctionPage calls,
     * addChapterReport and addReadingTime, do add t and nonce.
     */
    @FormUrlEncoded
    @POST("Xml4Android_FunctionPage.aspx")
    Observable<BaseResponse<ApplyBean>> setApplyNum(@Field("") String k,
                                                    @Query(value = "appversion", encoded = true) String appversion,
                                                    @Query(value = "type", encoded = true) String type,
                                                    @Header("token") String token);

    /**
     * 订阅章节
     */
    @FormUrlEncoded
    @POST("Xml4Android_DownPage.aspx")
    Observable<BaseResponse<SubLoadbookBean>> subBookChapter(@Query("t") int t,
                                                             @Field("") String k,
                                                             @Query(value = "appversion", encoded = true) String appversion,
                                                             @Query(value = "type", encoded = true) String type,
                                                             @Header("token") String token);

    /**
     * 订阅 下载
     */
    @FormUrlEncoded
    @POST("Xml4Android_DownPage.aspx")
    Observable<BaseResponse<List<ResponseMessageDto>>> lownLaodBookChapter(@Query("t") int t,
                                                                           @Field("") String k,
                                                                           @Query(value = "appversion", encoded = true) String appversion,
                                                                           @Query(value = "type", encoded = true) String type,
                                                                           @Header("token") String token);

    /**
     * 同步书架
     */
    @FormUrlEncoded
    @POST("Xml4Android_InfoPage.aspx")
    Observable<BaseResponse<SyncMarkBean>> syncShelf(@Field("") String k,
                                                     @Query(value = "appversion", encoded = true) String appversion,
                                                     @Query(value = "type", encoded = true) String type,
                                                     @Header("token") String token);

    /**
     * 云端备份
     */
    @FormUrlEncoded
    @POST("Xml4Android_InfoPage.aspx")
    Observable<BaseResponse<String>> backupCloud(@Query(value = "t", encoded = true) int t,
                                                 @Field("") String k,
                                                 @Query(value = "appversion", encoded = true) String appversion,
                                                 @Query(value = "type", encoded = true) String type,
                                                 @Header("token") String token);


    /**
     * 充值 控制器
     *
     * @param url 请求地址
     */
    @GET()
    Observable<BaseResponse<String>> getChongzhiandroid(@Url String url,
                                                        @Query(value = "appversion", encoded = true) String appversion,
                                                        @Query(value = "type", encoded = true) String type,
                                                        @Header("token") String token);

    /**
     * 新的充值 控制器
     *
     * @param url 请求地址
     */
    @GET()
    Observable<BaseResponse<String>> getChongzhiNewAndroid(@Url String url,
                                                           @Query(value = "appversion", encoded = true) String appversion,
                                                           @Query(value = "type", encoded = true) String type,
                                                           @Header("token") String token);

    /**
     * 充值 控制器
     */
    @GET("http://203.0.113.10:8088/V4.0/xml/chongzhiios.htm")
    Observable<BaseResponse<String>> getChongzhiios(@Field("") String k,
                                                    @Query(value = "appversion", encoded = true) String appversion,
                                                    @Query(value = "type", encoded = true) String type,
                                                    @Header("token") String token);

    /**
     * 语音合成配置
     */
    @GET()
    Observable<BaseResponse<List<BdTtsBean>>> getTTSJson(@Url String url,
                                                         @Query(value = "appversion", encoded = true) String appversion,
                                                         @Query(value = "type", encoded = true) String type,
                                                         @Query(value = "ttsv", encoded = true) String ttsv,
                                                         @Header("token") String token);

    /**
     * 包月
     */
    @FormUrlEncoded
    @POST("Xml4Android_BaoYuePage.aspx")
    Observable<BaseResponse<MonthBean>> getMonth(@Field("") String k,
                                                 @Query(value = "appversion", encoded = true) String appversion,
                                                 @Query(value = "type", encoded = true) String type,
                                                 @Header("token") String token);

    /**
     * 积分任务列表
     */
    @FormUrlEncoded
    @POST("xml4android_ScoreFunPage.aspx")
    Observable<BaseResponse<ScoreTaskListBean>> getScoreFunPage(@Field("") String k,
                                                                @Query(value = "appversion", encoded = true) String appversion,
                                                                @Query(value = "type", encoded = true) String type,
                                                                @Header("token") String token);

    /**
     * 积分商品
     */
    @FormUrlEncoded
    @POST("xml4android_ScoreFunPage.aspx")
    Observable<BaseResponse<ScoreGoodsListBean>> getScoreFunPageGoods(@Field("") String k,
                                                                      @Query(value = "appversion", encoded = true) String appversion,
                                                                      @Query(value = "type", encoded = true) String type,
                                                                      @Header("token") String token);

    /**
     * 积分兑换
     */
    @FormUrlEncoded
    @POST("xml4android_ScoreFunPage.aspx")
    Observable<BaseResponse<String>> getScoreFunPageExchange(@Field("") String k,
                                                             @Query(value = "appversion", encoded = true) String appversion,
                                                             @Query(value = "type", encoded = true) String type,
                                                             @Header("token") String token);

    /**
     * 我的奖励
     */
    @FormUrlEncoded
    @POST("xml4android_ScoreFunPage.aspx")
    Observable<BaseResponse<MyRewardBean>> getScoreFunPage(@Query(value = "t", encoded = true) int t,
                                                           @Query(value = "tid", encoded = true) int tid,
                                                           @Field("") String k,
                                                           @Query(value = "appversion", encoded = true) String appversion,
                                                           @Query(value = "type", encoded = true) String type,
                                                           @Header("token") String token);

    /**
     * 功能验证码
     */
    @FormUrlEncoded
    @POST("regist/Xml4SMSFunVerify.aspx")
    Observable<BaseResponse<String>> getXml4SMSFunVerify(@Field("") String k,
                                                         @Query(value = "appversion", encoded = true) String appversion,
                                                         @Query(value = "t", encoded = true) int t,
                                                         @Query(value = "type", encoded = true) String type,
                                                         @Header("token") String token);


    /**
     * 签到信息
     */
    @FormUrlEncoded
    @POST("Xml4Android_InfoPage.aspx")
    Observable<BaseResponse<SignInBean>> getXml4android_Infopage_Post(
            @Field("") String JsonData,
            @Query(value = "appversion", encoded = true) String appversion,
            @Query(value = "type", encoded = true) String type,
            @Header("token") String token);

}
