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

public interface ApiService3 {
    @ApiPath("api/turnWithGrome/getTurnMsg")
    rx.b<BaseResponse<TurnBean>> getTurn(@ParamBody Map<String, Object> param);

    @ApiPath("api/getUserCoinMsg")
    rx.b<BaseResponse<DrawcashBean>> getUserCoin();


    @ApiPath("api/getCoinRecords")
    rx.b<BaseResponse<GoldRecordBean>> getCoinRecords();

    @ApiPath("api/getCashOutRecords")
    rx.b<BaseResponse<DrawcashRecordBean>> getCashOutRecords();

    @ApiPath("api/getHotMsg")
    rx.b<BaseResponse<HotMsgBean>> getHotMsg();

    @ApiPath("api/nextHot")
    rx.b<BaseResponse<Object>> nextHot();

    @ApiPath("api/getMealMsg")
    rx.b<BaseResponse<MealBean>> getMeal();

    /**
     * 喝水
     */
    @ApiPath("api/getWaterMsg")
    rx.b<BaseResponse<WaterBean>> getWater();

    /*喝水*/
    @ApiPath("api/clickForWater")
    rx.b<BaseResponse<JsonObject>> clickForWater();

    /**
     * 走路
     */
    @ApiPath("api/getWalkMsg")
    rx.b<BaseResponse<WalkBean>> getWalk();

    /*走路领金币*/
    @ApiPath("api/clickForWalk")
    rx.b<BaseResponse<JsonObject>> clickForWalk();


    @ApiPath("api/weekSignMsg")
    rx.b<BaseResponse<WeekSignMsgBean>> getWeekSignMsg();

    @ApiPath("api/getHomeVedioBaseMsg")
    rx.b<BaseResponse<MainVideoMsgBean>> getHomeVideoBase();

    //获取储蓄罐的相关数据
    @ApiPath("api/getPiggyBankMsg")
    rx.b<BaseResponse<PiggyBankBean>> getPiggyBank();

    /**
     * 获取提现配置数据 包含了所有的提现等数据信息
     */
    @ApiPath("api/getCashoutPageMsg")
    rx.b<BaseResponse<WithdrawBean>> getCashoutPage();


    @ApiPath("api/addCashoutReq/v1")
    rx.b<BaseResponse<Object>> addCashoutReq(@ParamBody Map<String, Object> param);

    @ApiPath("api/getCpdShowInUserPageMsg/inCashoutPage")
    rx.b<BaseResponse<MyCpdBean>> getCpdShowInCashoutPage(@ParamBody Map<String, Object> param);

    @ApiPath("api/114/getAutoUserHallBaseMsg")
    rx.b<BaseResponse<MyInfo>> getAutoUserHallBase(@ParamBody Map<String, Object> param);

    @ApiPath("api/114/getCPDBaseMsg")
    rx.b<BaseResponse<CpdBean>> getCpdBase(@ParamBody Map<String, Object> param);

    @ApiPath("api/getCpdUseAppModelMsg")
    rx.b<BaseResponse<TaskCpdBean>> getCpdUseAppModel();

    @ApiPath("api/getCpdShowInUserPageMsg/v105")
    rx.b<BaseResponse<MyCpdBean>> getCpdShowInUserPage(@ParamBody Map<String, Object> param);

    @ApiPath("api/wechatlogin")
    rx.b<BaseResponse<UserBean>> wechatLogin(@ParamBody Map<String, Object> param);

    @ApiPath("api/mobilelogin")
    rx.b<BaseResponse<UserBean>> mobileLogin(@ParamBody Map<String, Object> param);

    @ApiPath("api/visitorlogin")
    rx.b<BaseResponse<UserBean>> visitorLogin(@ParamBody Map<String, Object> param);

    @ApiPath("api/bindingMobile")
    rx.b<BaseResponse<UserBean>> bindMobile(@ParamBody Map<String, Object> param);

    @ApiPath("api/sendMobileCode")
    rx.b<BaseResponse<Object>> sendMobileCode(@ParamBody Map<String, Object> param);

    @ApiPath("api/sendMobileBindingCode")
    rx.b<BaseResponse<Object>> sendMobileBindingCode(@ParamBody Map<String, Object> param);

    @ApiPath("api/bindingWechat")
    rx.b<BaseResponse<UserBean>> bindWechat(@ParamBody Map<String, Object> param);

    @ApiPath("api/reportPiggyClick")
    rx.b<BaseResponse<JsonObject>> reportPiggyClick(@ParamBody Map<String, Object> param);

    @ApiPath("api/reportAddCoinMsg")
    rx.b<BaseResponse<JsonObject>> reportAddCoinMsg(@ParamBody Map<String, Object> param);

    @ApiPath("api/reportAdPreloadStatus")
    rx.b<BaseResponse<Object>> reportAdPreloadStatus(@ParamBody Map<String, Object> param);

    /*上报广告收益*/
    @ApiPath("api/reportAdIncome")
    rx.b<BaseResponse<Object>> reportAdIncome(@ParamBody Map<String, Object> param);

    @ApiPath("api/reportAdClick")
    rx.b<BaseResponse<JsonObject>> reportAdClick(@ParamBody Map<String, Object> param);

    @ApiPath("api/getHallBaseMsg")
    rx.b<BaseResponse<UserTaskMsgBean>> getHallBaseMsg();


    @ApiPath("common/checkUpgrade.do")
    rx.b<BaseResponse<Version>> checkUpgrade(@ParamBody Map<String, Object> param);

    @ApiPath("api/feedback")
    rx.b<BaseResponse<Object>> submitFeedback(@ParamBody Map<String, Object> param);

    @ApiPath("api/friendHallMsg")
    rx.b<BaseResponse<FriendHallMsgBean>> getFriendHallMsg();

    @ApiPath("api/directFriends")
    rx.b<BaseResponse<FriendHallMsgBean>> getDirectFriends();

    @ApiPath("api/indirectFriends")
    rx.b<BaseResponse<FriendHallMsgBean>> getIndirectFriends();

    @ApiPath("api/getCashoutTaskPageMsg")
    rx.b<BaseResponse<AutoListBean>> getCashoutTaskPage();

    @ApiPath("api/contributionOutToCash")
    rx.b<BaseResponse<JsonObject>> contributionOutToCash();

    @ApiPath("api/innerApp")
    rx.b<BaseResponse<JsonObject>> getInnerApp();

    @ApiPath("api/sonCashoutChallengeMsg")
    rx.b<BaseResponse<CashoutChallengeBean>> getSonCashoutChallenge();

    @ApiPath("api/installApp")
    rx.b<BaseResponse<Version>> installApp();


    @ApiPath("api/saveTerminalInfo")
    rx.b<BaseResponse<Object>> saveTerminalInfo(@ParamBody Map<String, Object> param);

    @ApiPath("api/saveInstallAppRecord")
    rx.b<BaseResponse<JsonObject>> saveInstallAppRecord(@ParamBody Map<String, Object> param);

    @ApiPath("common/cashoutLeadersForApp")
    rx.b<BaseResponse<JsonObject>> getCashoutLeadersForApp();

    @ApiPath("api/getFriendsGiveTodayList")
    rx.b<BaseResponse<FriendHallMsgBean>> getFriendsGive();

    @ApiPath("na/addTag")
    rx.b<BaseResponse<Object>> addTag(@ParamBody Map<String, Object> params);

    @ApiPath("api/getZsDowloadsMsg")
    rx.b<BaseResponse<ZsDowloadsBean>> getZsDownloads();

    @ApiPath("api/riskinfo/save")
    rx.b<BaseResponse<RiskBean>> saveRiskInfo(@ParamBody Map<String, Object> params);

    @ApiPath("api/registerDevice")
    rx.b<BaseResponse<JsonObject>> registerDevice(@ParamBody Map<String, Object> param);

    @ApiPath("api/getYesterdayShareCashBack")
    rx.b<BaseResponse<ContributionBean>> getYesterdayShareCashBack();

    @ApiPath("api/drawShareEarnCoinByYesterday")
    rx.b<BaseResponse<JsonObject>> drawShareEarnCoinByYesterday();

    @ApiPath("api/reportDownloadIsComplete")
    rx.b<BaseResponse<Object>> reportDownloadComplete(@ParamBody Map<String, Object> param);

    @ApiPath("api/setStatusInOneDayByCarrierType")
    rx.b<BaseResponse<Object>> setStatusInOneDayByCarrierType(@ParamBody Map<String, Object> params);

    @ApiPath("api/reporGromeEcpm")
    rx.b<BaseResponse<JsonObject>> reportGromeEcpm(@ParamBody Map<String, Object> params);

    @ApiPath("api/addCashoutReq/v2")
    rx.b<BaseResponse<Object>> optimPostCash(@ParamBody Map<String, Object> param);

    @ApiPath("api/getCoinMsgWithGroMore")
    rx.b<BaseResponse<CoinMsgBean>> getCoinMsgWithGroMore(@ParamBody Map<String, Object> param);

    @ApiPath("api/contributionLeaders")
    rx.b<BaseResponse<FriendHallMsgBean>> getContributionLeaders();

    @ApiPath("api/contributionBigLeaders")
    rx.b<BaseResponse<FriendHallMsgBean>> getContributionBigLeaders();

    @ApiPath("api/turn/addTurnToOtherMsg")
    rx.b<BaseResponse<Object>> addTurnToOtherMsg(@ParamBody Map<String, Object> param);

    @ApiPath("api/myHotActivity")
    rx.b<BaseResponse<BannerBean>> getMyHotActivity(@ParamBody Map<String, Object> param);

    @ApiPath("stasticis/adCall/add")
    rx.b<BaseResponse<Object>> addAdCall(@ParamBody Map<String, Object> param);

    class ApiFactory {
        public static ApiService3 create() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.retryOnConnectionFailure(true);
            builder.connectTimeout(20, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            builder.writeTimeout(20, TimeUnit.SECONDS);
            CryptoInterceptor interceptor = new CryptoInterceptor(AesCrypto.buildKey());
            builder.interceptors().add(interceptor);
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client(builder.build());
            retrofitBuilder.baseUrl("http://api-host.example/");
            retrofitBuilder.addConverterFactory(ResponseConverterFactory.create());
            retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.d());
            Retrofit retrofit = retrofitBuilder.build();
            return retrofit.create(ApiService3.class);
        }
    }

}
