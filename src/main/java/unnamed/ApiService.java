/*
 * Declares the app server's endpoints for Retrofit. The Retrofit built in Api turns each method
 * into a call relative to the base URL, and Gson converts JSON bodies and responses. Every method
 * returns a cold Observable of BaseResponse, so a request is sent only when the caller subscribes,
 * and once per subscription. Paths have no leading slash, so they are appended to the base URL's
 * own path.
 */
package unnamed;

import com.youdao.huihui.deals.common.model.BaseResponse;
import com.youdao.huihui.deals.index.model.ActivitySitesBean;
import com.youdao.huihui.deals.index.model.AdditionListBean;
import com.youdao.huihui.deals.index.model.AllMailsBean;
import com.youdao.huihui.deals.index.model.CashBackActivitiesBean;
import com.youdao.huihui.deals.index.model.CategoriesBean;
import com.youdao.huihui.deals.index.model.CouponDetailBean;
import com.youdao.huihui.deals.index.model.HotMailBean;
import com.youdao.huihui.deals.index.model.HuiHuoDongListBean;
import com.youdao.huihui.deals.index.model.HuiListBean;
import com.youdao.huihui.deals.index.model.IndexAdsBean;
import com.youdao.huihui.deals.index.model.MailSearchBean;
import com.youdao.huihui.deals.index.model.PriceTrend;
import com.youdao.huihui.deals.search.model.DealsBean;
import com.youdao.huihui.deals.search.model.FilterTermBean;
import com.youdao.huihui.deals.search.model.GlobalItemGoods;
import com.youdao.huihui.deals.search.model.TaoItemBean;
import com.youdao.huihui.deals.userinfo.model.CashBackBean;
import com.youdao.huihui.deals.userinfo.model.IncomeBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The server calls of the index/ and userinfo/ screens. Deal detail and price history use the
 * app's existing endpoints; the other paths are named after their calls.
 */
public interface ApiService {

    /**
     * The request object is written as the JSON body; an object with no fields set gives {}.
     */
    @POST("app/mall/list")
    Observable<BaseResponse<List<AllMailsBean>>> mallList(@Body AllMailsRequest request);

    /**
     * The keyword is URL-encoded into the query string.
     */
    @GET("app/mall/search")
    Observable<BaseResponse<MailSearchBean>> searchMails(@Query("keyword") String keyword);

    @FormUrlEncoded
    @POST("app/user/profile")
    Observable<BaseResponse<Object>> updatePersonalProfile(@Field("profile") String profile);

    @GET("app/index/addition")
    Observable<BaseResponse<AdditionListBean>> indexAdditions();

    /**
     * page is sent as its decimal text, for example page=2.
     */
    @GET("app/index/hui_list")
    Observable<BaseResponse<HuiListBean>> indexHuiList(@Query("page") int page);

    @GET("app/hui/featured")
    Observable<BaseResponse<HuiHuoDongListBean>> featured(@Query("page") int page);

    /**
     * The id replaces {id} in the path and the fixed with_detail=1 query goes along with it: id 42
     * gives deals/deal/42.json?with_detail=1. The call is sent as a POST.
     */
    @POST("deals/deal/{id}.json?with_detail=1")
    Observable<BaseResponse<CouponDetailBean>> couponDetail(@Path("id") long id);

    /**
     * The product URL is percent-encoded as a query value, so its own ? and & stay inside the
     * parameter.
     */
    @GET("price_info.json")
    Observable<BaseResponse<PriceTrend>> priceTrend(@Query("product_url") String productUrl);

    @GET("app/coupon/topic")
    Observable<BaseResponse<List<TaoItemBean>>> couponTopic(@Query("key") String key, @Query("sort") int sort,
                                                            @Query("page") int page);

    /**
     * type and page are both required ints and are always sent.
     */
    @GET("app/user/cashback")
    Observable<BaseResponse<CashBackBean>> cashBackOrders(@Query("type") int type, @Query("page") int page);

    @GET("app/cashback/hot_malls")
    Observable<BaseResponse<HotMailBean>> hotMalls();

    @GET("app/cashback/ads")
    Observable<BaseResponse<IndexAdsBean>> cashBackAds();

    @GET("app/cashback/categories")
    Observable<BaseResponse<CategoriesBean>> cashBackCategories();

    @GET("app/cashback/sites")
    Observable<BaseResponse<ActivitySitesBean>> cashBackSites();

    @GET("app/cashback/activities")
    Observable<BaseResponse<CashBackActivitiesBean>> cashBackActivities(@Query("category") String category,
            @Query("market") String market, @Query("page") int page);

    /**
     * The data of the response is a plain string.
     */
    @GET("app/cashback/activity_url")
    Observable<BaseResponse<String>> cashBackActivityUrl(@Query("url") String url);

    @GET("app/user/income")
    Observable<BaseResponse<IncomeBean>> income(@Query("type") String type, @Query("page") int page);

    /**
     * Takes no parameters, so the request carries only the cookies that Api attaches.
     */
    @POST("app/user/phone/old_code")
    Observable<BaseResponse<Object>> requestOldPhoneCode();

    @FormUrlEncoded
    @POST("app/user/phone/code")
    Observable<BaseResponse<Object>> requestPhoneCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("app/user/phone/verify_old")
    Observable<BaseResponse<Object>> verifyOldPhone(@Field("code") String code);

    @FormUrlEncoded
    @POST("app/user/phone/bind")
    Observable<BaseResponse<Object>> bindPhone(@Field("phone") String phone, @Field("code") String code);

    @GET("app/user/safe_question/list")
    Observable<BaseResponse<List<String>>> safeQuestions();

    @FormUrlEncoded
    @POST("app/user/safe_question/set")
    Observable<BaseResponse<Object>> setSafeQuestion(@Field("question") int question, @Field("answer") String answer);

    @FormUrlEncoded
    @POST("app/user/safe_question/verify")
    Observable<BaseResponse<Object>> verifySafeAnswer(@Field("answer") String answer);

    /**
     * Sends the old answer together with the new question and answer in one form.
     */
    @FormUrlEncoded
    @POST("app/user/safe_question/change")
    Observable<BaseResponse<Object>> changeSafeQuestion(@Field("old_answer") String oldAnswer,
                                                        @Field("question") int question, @Field("answer") String answer);

    /**
     * Like requestOldPhoneCode, this is a bare POST that carries only the attached cookies.
     */
    @POST("app/user/withdraw/code")
    Observable<BaseResponse<Object>> withdrawCode();

    /**
     * money is sent as a string, so the amount goes out exactly as given.
     */
    @FormUrlEncoded
    @POST("app/user/withdraw/alipay")
    Observable<BaseResponse<Object>> withdrawToAlipay(@Field("code") String code, @Field("money") String money,
                                                      @Field("account") String account, @Field("name") String name);

    @FormUrlEncoded
    @POST("app/user/withdraw/epay")
    Observable<BaseResponse<Object>> withdrawToEpay(@Field("code") String code, @Field("money") String money,
                                                    @Field("account") String account);

    /**
     * minPrice and maxPrice are Integer, so null leaves that bound out of the query. The other
     * filters are ints and are always sent, for example tmall=0.
     */
    @GET("app/search/tao_coupon")
    Observable<BaseResponse<List<TaoItemBean>>> searchTaoCoupon(@Query("keyword") String keyword, @Query("sort") int sort,
            @Query("good_rate") int goodRate, @Query("tmall") int tmall, @Query("free_shipping") int freeShipping,
            @Query("min_price") Integer minPrice, @Query("max_price") Integer maxPrice, @Query("page") int page);

    @GET("app/search/filter_terms")
    Observable<BaseResponse<List<FilterTermBean>>> searchFilterTerms();

    /**
     * Here both prices are int, so each bound is always sent, 0 included. A null brandIds or
     * categoryIds is left out.
     */
    @GET("app/search/whole_network")
    Observable<BaseResponse<List<GlobalItemGoods>>> searchWholeNetwork(@Query("keyword") String keyword,
            @Query("brand_ids") String brandIds, @Query("category_ids") String categoryIds,
            @Query("min_price") int minPrice, @Query("max_price") int maxPrice, @Query("page") int page);

    @GET("app/search/coupon_topic")
    Observable<BaseResponse<List<DealsBean>>> searchCouponTopic(@Query("keyword") String keyword, @Query("page") int page);
}
