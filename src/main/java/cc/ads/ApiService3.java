/*
 * A Retrofit interface that declares the app's HTTP API: each method maps to one POST path and
 * returns an RxJava 1 Observable of BaseResponse wrapping a typed payload. Methods with a Map
 * parameter send it as the JSON request body, and the others post no body. The nested ApiFactory
 * builds the OkHttp client, including an EncryptInterceptor keyed by AesCrypto.buildKey, and the
 * Gson converter that every call passes through.
 */
package cc.ads;

import com.google.gson.JsonObject;
import com.seltalia.beans.b.mvp.model.AutoListBean;
import com.seltalia.beans.b.mvp.model.BannerBean;
import com.seltalia.beans.b.mvp.model.BaseResponse;
import com.seltalia.beans.b.mvp.model.CashoutChallengeBean;
import com.seltalia.beans.b.mvp.model.CoinMsgBean;
import com.seltalia.beans.b.mvp.model.ContributionBean;
import com.seltalia.beans.b.mvp.model.CpdBean;
import com.seltalia.beans.b.mvp.model.DrawcashBean;
import com.seltalia.beans.b.mvp.model.DrawcashRecordBean;
import com.seltalia.beans.b.mvp.model.FriendHallMsgBean;
import com.seltalia.beans.b.mvp.model.GoldRecordBean;
import com.seltalia.beans.b.mvp.model.HotMsgBean;
import com.seltalia.beans.b.mvp.model.MainVideoMsgBean;
import com.seltalia.beans.b.mvp.model.MealBean;
import com.seltalia.beans.b.mvp.model.MyCpdBean;
import com.seltalia.beans.b.mvp.model.MyInfo;
import com.seltalia.beans.b.mvp.model.PiggyBankBean;
import com.seltalia.beans.b.mvp.model.RiskBean;
import com.seltalia.beans.b.mvp.model.TaskCpdBean;
import com.seltalia.beans.b.mvp.model.TurnBean;
import com.seltalia.beans.b.mvp.model.UserBean;
import com.seltalia.beans.b.mvp.model.UserTaskMsgBean;
import com.seltalia.beans.b.mvp.model.Version;
import com.seltalia.beans.b.mvp.model.WalkBean;
import com.seltalia.beans.b.mvp.model.WaterBean;
import com.seltalia.beans.b.mvp.model.WeekSignMsgBean;
import com.seltalia.beans.b.mvp.model.WithdrawBean;
import com.seltalia.tanzhi.bean.ZsDowloadsBean;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Instances come from ApiFactory.create; with the RxJava call adapter, a request is sent only when
 * its Observable is subscribed.
 */
public interface ApiService3 {
    /**
     * Payload types are bound per method, so changing a path's response type must match the JSON
     * the server returns in BaseResponse.
     */
    @POST("api/turnWithGrome/getTurnMsg")
    rx.Observable<BaseResponse<TurnBean>> getTurn(@Body Map<String, Object> param);

    @POST("api/getUserCoinMsg")
    rx.Observable<BaseResponse<DrawcashBean>> getUserCoin();


    /**
     * Record lists are fetched with no parameters, so the server must find the user from what the
     * interceptor or client adds to the request.
     */
    @POST("api/getCoinRecords")
    rx.Observable<BaseResponse<GoldRecordBean>> getCoinRecords();

    @POST("api/getCashOutRecords")
    rx.Observable<BaseResponse<DrawcashRecordBean>> getCashOutRecords();

    @POST("api/getHotMsg")
    rx.Observable<BaseResponse<HotMsgBean>> getHotMsg();

    @POST("api/nextHot")
    rx.Observable<BaseResponse<Object>> nextHot();

    /**
     * The meal, water and walk pairs follow one pattern: a get call loads state and a click call
     * posts with no body, returning a loose JsonObject.
     */
    @POST("api/getMealMsg")
    rx.Observable<BaseResponse<MealBean>> getMeal();

    /**
     * 喝水
     */
    @POST("api/getWaterMsg")
    rx.Observable<BaseResponse<WaterBean>> getWater();

    /*喝水*/
    @POST("api/clickForWater")
    rx.Observable<BaseResponse<JsonObject>> clickForWater();

    /**
     * 走路
     */
    @POST("api/getWalkMsg")
    rx.Observable<BaseResponse<WalkBean>> getWalk();

    /*走路领金币*/
    @POST("api/clickForWalk")
    rx.Observable<BaseResponse<JsonObject>> clickForWalk();


    @POST("api/weekSignMsg")
    rx.Observable<BaseResponse<WeekSignMsgBean>> getWeekSignMsg();

    @POST("api/getHomeVedioBaseMsg")
    rx.Observable<BaseResponse<MainVideoMsgBean>> getHomeVideoBase();

    //获取储蓄罐的相关数据
    @POST("api/getPiggyBankMsg")
    rx.Observable<BaseResponse<PiggyBankBean>> getPiggyBank();

    /**
     * 获取提现配置数据 包含了所有的提现等数据信息
     */
    @POST("api/getCashoutPageMsg")
    rx.Observable<BaseResponse<WithdrawBean>> getCashoutPage();


    /**
     * Two cash-out submit paths exist, v1 here and v2 in optimPostCash; both take a free-form map
     * and return an untyped Object payload.
     */
    @POST("api/addCashoutReq/v1")
    rx.Observable<BaseResponse<Object>> addCashoutReq(@Body Map<String, Object> param);

    @POST("api/getCpdShowInUserPageMsg/inCashoutPage")
    rx.Observable<BaseResponse<MyCpdBean>> getCpdShowInCashoutPage(@Body Map<String, Object> param);

    /**
     * The numeric path segment is part of the route, so these two calls reach a different path
     * family from other getters with similar names.
     */
    @POST("api/114/getAutoUserHallBaseMsg")
    rx.Observable<BaseResponse<MyInfo>> getAutoUserHallBase(@Body Map<String, Object> param);

    @POST("api/114/getCPDBaseMsg")
    rx.Observable<BaseResponse<CpdBean>> getCpdBase(@Body Map<String, Object> param);

    @POST("api/getCpdUseAppModelMsg")
    rx.Observable<BaseResponse<TaskCpdBean>> getCpdUseAppModel();

    @POST("api/getCpdShowInUserPageMsg/v105")
    rx.Observable<BaseResponse<MyCpdBean>> getCpdShowInUserPage(@Body Map<String, Object> param);

    /**
     * Every login and binding call returns a UserBean, so callers can handle the three login modes
     * and both bind calls with the same response code.
     */
    @POST("api/wechatlogin")
    rx.Observable<BaseResponse<UserBean>> wechatLogin(@Body Map<String, Object> param);

    @POST("api/mobilelogin")
    rx.Observable<BaseResponse<UserBean>> mobileLogin(@Body Map<String, Object> param);

    @POST("api/visitorlogin")
    rx.Observable<BaseResponse<UserBean>> visitorLogin(@Body Map<String, Object> param);

    @POST("api/bindingMobile")
    rx.Observable<BaseResponse<UserBean>> bindMobile(@Body Map<String, Object> param);

    /**
     * The code senders return an untyped Object payload; callers can only check BaseResponse
     * status, not read fields.
     */
    @POST("api/sendMobileCode")
    rx.Observable<BaseResponse<Object>> sendMobileCode(@Body Map<String, Object> param);

    @POST("api/sendMobileBindingCode")
    rx.Observable<BaseResponse<Object>> sendMobileBindingCode(@Body Map<String, Object> param);

    @POST("api/bindingWechat")
    rx.Observable<BaseResponse<UserBean>> bindWechat(@Body Map<String, Object> param);

    /**
     * Report calls send caller-built maps; the server sets the keys, so a misspelled key reaches
     * it without any compile-time check.
     */
    @POST("api/reportPiggyClick")
    rx.Observable<BaseResponse<JsonObject>> reportPiggyClick(@Body Map<String, Object> param);

    @POST("api/reportAddCoinMsg")
    rx.Observable<BaseResponse<JsonObject>> reportAddCoinMsg(@Body Map<String, Object> param);

    @POST("api/reportAdPreloadStatus")
    rx.Observable<BaseResponse<Object>> reportAdPreloadStatus(@Body Map<String, Object> param);

    /*上报广告收益*/
    @POST("api/reportAdIncome")
    rx.Observable<BaseResponse<Object>> reportAdIncome(@Body Map<String, Object> param);

    @POST("api/reportAdClick")
    rx.Observable<BaseResponse<JsonObject>> reportAdClick(@Body Map<String, Object> param);

    /**
     * Unlike most paths here, checkUpgrade and cashoutLeadersForApp sit under common/ rather than
     * api/, and addTag under na/; keep these prefixes when moving endpoints.
     */
    @POST("api/getHallBaseMsg")
    rx.Observable<BaseResponse<UserTaskMsgBean>> getHallBaseMsg();


    @POST("common/checkUpgrade.do")
    rx.Observable<BaseResponse<Version>> checkUpgrade(@Body Map<String, Object> param);

    @POST("api/feedback")
    rx.Observable<BaseResponse<Object>> submitFeedback(@Body Map<String, Object> param);

    @POST("api/friendHallMsg")
    rx.Observable<BaseResponse<FriendHallMsgBean>> getFriendHallMsg();

    @POST("api/directFriends")
    rx.Observable<BaseResponse<FriendHallMsgBean>> getDirectFriends();

    @POST("api/indirectFriends")
    rx.Observable<BaseResponse<FriendHallMsgBean>> getIndirectFriends();

    @POST("api/getCashoutTaskPageMsg")
    rx.Observable<BaseResponse<AutoListBean>> getCashoutTaskPage();

    @POST("api/contributionOutToCash")
    rx.Observable<BaseResponse<JsonObject>> contributionOutToCash();

    @POST("api/innerApp")
    rx.Observable<BaseResponse<JsonObject>> getInnerApp();

    @POST("api/sonCashoutChallengeMsg")
    rx.Observable<BaseResponse<CashoutChallengeBean>> getSonCashoutChallenge();

    @POST("api/installApp")
    rx.Observable<BaseResponse<Version>> installApp();


    /**
     * Both calls take caller-built maps about the device or installed apps; the expected keys are
     * fixed only by the server.
     */
    @POST("api/saveTerminalInfo")
    rx.Observable<BaseResponse<Object>> saveTerminalInfo(@Body Map<String, Object> param);

    @POST("api/saveInstallAppRecord")
    rx.Observable<BaseResponse<JsonObject>> saveInstallAppRecord(@Body Map<String, Object> param);

    @POST("common/cashoutLeadersForApp")
    rx.Observable<BaseResponse<JsonObject>> getCashoutLeadersForApp();

    @POST("api/getFriendsGiveTodayList")
    rx.Observable<BaseResponse<FriendHallMsgBean>> getFriendsGive();

    @POST("na/addTag")
    rx.Observable<BaseResponse<Object>> addTag(@Body Map<String, Object> params);

    @POST("api/getZsDowloadsMsg")
    rx.Observable<BaseResponse<ZsDowloadsBean>> getZsDownloads();

    /**
     * Returns a typed RiskBean, unlike most report calls, so callers can act on the server's
     * reply.
     */
    @POST("api/riskinfo/save")
    rx.Observable<BaseResponse<RiskBean>> saveRiskInfo(@Body Map<String, Object> params);

    @POST("api/registerDevice")
    rx.Observable<BaseResponse<JsonObject>> registerDevice(@Body Map<String, Object> param);

    @POST("api/getYesterdayShareCashBack")
    rx.Observable<BaseResponse<ContributionBean>> getYesterdayShareCashBack();

    @POST("api/drawShareEarnCoinByYesterday")
    rx.Observable<BaseResponse<JsonObject>> drawShareEarnCoinByYesterday();

    @POST("api/reportDownloadIsComplete")
    rx.Observable<BaseResponse<Object>> reportDownloadComplete(@Body Map<String, Object> param);

    /**
     * The path spelling is used as it stands; Retrofit sends it verbatim, so correcting it here
     * would change the request URL.
     */
    @POST("api/setStatusInOneDayByCarrierType")
    rx.Observable<BaseResponse<Object>> setStatusInOneDayByCarrierType(@Body Map<String, Object> params);

    @POST("api/reporGromeEcpm")
    rx.Observable<BaseResponse<JsonObject>> reportGromeEcpm(@Body Map<String, Object> params);

    @POST("api/addCashoutReq/v2")
    rx.Observable<BaseResponse<Object>> optimPostCash(@Body Map<String, Object> param);

    @POST("api/getCoinMsgWithGroMore")
    rx.Observable<BaseResponse<CoinMsgBean>> getCoinMsgWithGroMore(@Body Map<String, Object> param);

    @POST("api/contributionLeaders")
    rx.Observable<BaseResponse<FriendHallMsgBean>> getContributionLeaders();

    @POST("api/contributionBigLeaders")
    rx.Observable<BaseResponse<FriendHallMsgBean>> getContributionBigLeaders();

    /**
     * addTurnToOtherMsg lives under api/turn/, while getTurn uses api/turnWithGrome/; both accept
     * arbitrary maps.
     */
    @POST("api/turn/addTurnToOtherMsg")
    rx.Observable<BaseResponse<Object>> addTurnToOtherMsg(@Body Map<String, Object> param);

    @POST("api/myHotActivity")
    rx.Observable<BaseResponse<BannerBean>> getMyHotActivity(@Body Map<String, Object> param);

    /** The keys of the installed apps the task screen found (MainPresenter.reportKeys). */
    @POST("api/reportKeys")
    rx.Observable<BaseResponse<Object>> reportKeys(@Body Map<String, Object> param);

    /**
     * The path's first segment is sent exactly as written, so any change here changes the URL the
     * server receives.
     */
    @POST("stasticis/adCall/add")
    rx.Observable<BaseResponse<Object>> addAdCall(@Body Map<String, Object> param);

    /**
     * Builds a new client on each call; callers that keep the result avoid repeated client setup.
     */
    class ApiFactory {
        public static ApiService3 create() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Retries on connection failure and allows 20 seconds each for connect, read and
            // write; a slow server surfaces as an onError in the Observable.
            builder.retryOnConnectionFailure(true);
            builder.connectTimeout(20, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            builder.writeTimeout(20, TimeUnit.SECONDS);
            // The interceptor receives the key string once at build time, so a key change takes
            // effect only in clients built afterwards.
            EncryptInterceptor interceptor = new EncryptInterceptor(AesCrypto.buildKey());
            builder.interceptors().add(interceptor);
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client(builder.build());
            // The base URL can be overridden through a system property read at creation time;
            // Retrofit requires it to end with a slash.
            retrofitBuilder.baseUrl(System.getProperty("api.base.url", "http://api-host.example/"));
            // Gson turns bodies to and from JSON, and the call adapter then wraps each call as an
            // Observable.
            retrofitBuilder.addConverterFactory(GsonConverterFactory.createDefault());
            retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            Retrofit retrofit = retrofitBuilder.build();
            return retrofit.create(ApiService3.class);
        }
    }

}
