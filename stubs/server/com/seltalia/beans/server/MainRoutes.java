/*
 * Test-side stand-in, part of BackendStandIn: the endpoints the main screen's tabs call (money/video,
 * tasks, welfare, turntable, my). Each answers from the signed-in user's state kept here: the
 * videos left today, whether the newcomer reward and the blessing bag were taken, the hot task in
 * turn, the sign-in days, the turntable spins and the carriers done today.
 */
package com.seltalia.beans.server;

import com.seltalia.beans.server.BackendStandIn.Reply;
import com.seltalia.beans.server.BackendStandIn.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.seltalia.beans.server.BackendStandIn.signedIn;

public class MainRoutes {

    /** Reward videos a user may watch a day, and spins of the turntable. */
    public static final int VIDEOS_A_DAY = 20;
    public static final int SPINS_A_DAY = 10;
    /** Coins of the newcomer's first video and of the blessing bag. */
    public static final int NEWCOMER_COIN = 100;
    public static final int BLESSING_COIN = 50;
    /** The station list's downloads: key and the coins its claim pays. */
    public static final Map<String, Integer> STATION_COINS = Map.of("st-1", 300);

    /** What the tabs change for one user. */
    static class TabState {
        int videosLeft = VIDEOS_A_DAY;
        int spinsLeft = SPINS_A_DAY;
        int blessingsLeft = 3;
        int hotIndex;
        int signDays;
        final Set<String> carriersDone = new HashSet<>();
        /** The station list's and the turntable's downloads: key to the last value reported (6 started, 1 installed). */
        final Map<String, String> stations = new HashMap<>();
    }

    private static final String[][] HOT_TASKS = {
            {"first", "幸运大转盘", "CHALLENGE_TURN"},
            {"second", "看视频领金币", "CHALLENGE_VEDIO"},
            {"second", "试玩应用领金币", "CPD_SH"},
    };

    /** The my tab's promotion grid: title and target. */
    private static final String[][] PROMOTIONS = {
            {"走路赚", "walk"}, {"喝水赚", "water"}, {"吃饭补贴", "eat"}, {"刮刮卡", "card"},
            {"答题", "TO_QUESTION"}, {"猜谜", "TO_GUESSRIDDLES"}, {"活动", "web"},
    };

    private final Map<Long, TabState> states = new HashMap<>();

    static void install(BackendStandIn backend) {
        MainRoutes r = new MainRoutes();
        backend.route("api/getHallBaseMsg", signedIn((u, p) -> Reply.ok(r.hallBase(u))));
        backend.route("api/getHomeVedioBaseMsg", signedIn((u, p) -> Reply.ok(r.homeVideo(u))));
        backend.route("api/114/getAutoUserHallBaseMsg", signedIn((u, p) -> Reply.ok(r.myInfo(u))));
        backend.route("api/myHotActivity", signedIn((u, p) -> Reply.ok(promotions())));
        backend.route("api/getHotMsg", signedIn((u, p) -> Reply.ok(r.hot(u))));
        backend.route("api/nextHot", signedIn((u, p) -> {
            r.state(u).hotIndex++;
            return Reply.ok(r.hot(u));
        }));
        backend.route("api/setStatusInOneDayByCarrierType", signedIn((u, p) -> {
            r.state(u).carriersDone.add(p.has("carrierType") ? p.get("carrierType").getAsString() : "");
            if (p.has("key")) {
                r.state(u).stations.put(p.get("key").getAsString(), p.get("value").getAsString());
            }
            return Reply.ok(null);
        }));
        backend.route("api/reportKeys", signedIn((u, p) -> Reply.ok(null)));
        backend.route("api/getCashoutTaskPageMsg", signedIn((u, p) -> Reply.ok(r.welfareTasks(u))));
        backend.route("api/weekSignMsg", signedIn((u, p) -> Reply.ok(r.weekSign(u))));
        backend.route("api/getPiggyBankMsg", signedIn((u, p) -> Reply.ok(map("show", true, "type", "vedio", "coin", 30, "clickCount", 3, "loadingSeconds", 0))));
        backend.route("api/turnWithGrome/getTurnMsg", signedIn((u, p) -> Reply.ok(r.turn(u))));
        backend.route("api/turn/addTurnToOtherMsg", signedIn((u, p) -> Reply.ok(null)));
        backend.route("common/cashoutLeadersForApp", (u, p) ->
                Reply.ok(map("list", List.of("用户138****0001 提现0.3元", "用户139****0002 提现1元"))));
    }

    TabState state(User user) {
        return states.computeIfAbsent(user.id, id -> new TabState());
    }

    private Object hallBase(User u) {
        TabState s = state(u);
        return map("userMsg", map("firstGiveCoin", s.carriersDone.contains("NEWCOMER") ? 0 : NEWCOMER_COIN, "showCoin", u.coin),
                "vedioRules", map("GROMORE_VEDIO", map("rate", 100, "surplus", s.videosLeft)),
                "vedioRateInVedioAndFull", 100, "cashOutInsertScreenRate", 50, "gromoreAppid", "stand-in",
                "showClickSeconds", 4,
                "blessingBigMsg", map("coin", BLESSING_COIN, "doubleCoin", BLESSING_COIN * 2,
                        "surplusCount", s.blessingsLeft, "surplusSeconds", 0));
    }

    private Object homeVideo(User u) {
        TabState s = state(u);
        return map("createRewardNeedTime", 15, "rewardCoin", NEWCOMER_COIN, "rewardDoubleCoin", NEWCOMER_COIN * 2,
                "toCreateReward", !s.carriersDone.contains("VEDIO_DOUBLE"),
                "blessingBigMsg", map("coin", BLESSING_COIN, "doubleCoin", BLESSING_COIN * 2,
                        "surplusCount", s.blessingsLeft, "surplusSeconds", 0));
    }

    private Object myInfo(User u) {
        return map("userMsg", map("coin", u.coin, "idcode", String.valueOf(100000 + u.id), "mobile", "",
                        "surplus", state(u).videosLeft),
                "autoList", stations(u));
    }

    /** The tasks tab's station list: a download to install, and the task SDK's entry. */
    private List<Object> stations(User u) {
        boolean installed = "1".equals(state(u).stations.get("st-1"));
        List<Object> list = new ArrayList<>();
        list.add(map("baseConfig", map("taskId", "TO_DOWNLOADS", "title", "下载应用", "buttonText", "去下载", "context", ""),
                "otherConfig", map("max", 0, "list", List.of(map("title", "下载试玩应用", "key", "st-1",
                        "pkg", "com.example.station", "carrierType", "FIRSTDOWNLOADS", "coin", STATION_COINS.get("st-1"),
                        "coinText", "+" + STATION_COINS.get("st-1") + "金币",
                        "downloadUrl", "http://download.example/station.apk", "seconds", 0, "status", installed ? 1 : 0,
                        "buttonText", installed ? "领取奖励" : "去下载", "context", "下载并打开")))));
        list.add(map("baseConfig", map("taskId", "TO_DOUDOU", "title", "攒豆豆任务", "buttonText", "去赚钱",
                "context", "完成任务赚豆豆", "coinText", "+300金币"), "otherConfig", map("max", 0)));
        return list;
    }

    private static Object promotions() {
        List<Object> list = new ArrayList<>();
        for (String[] p : PROMOTIONS) {
            list.add(map("sid", p[1], "title", p[0], "imgUrl", "", "toUrl", p[1], "url", "web".equals(p[1]) ? "http://web.example/" : ""));
        }
        return map("show", true, "list", list);
    }

    private Object hot(User u) {
        String[] t = HOT_TASKS[state(u).hotIndex % HOT_TASKS.length];
        // a try-play task tells the app its coins and the seconds the app must be played
        Object cpd = map("coin", RewardRoutes.TASK_COINS.get("CPD_SH"), "cash", 0.3, "needSeconds", RewardRoutes.CPD_SECONDS);
        return map("hotTask", map("hotEnum", t[0], "title", t[1], "carrierType", t[2], "taskCarrierType", t[2],
                "coin", 200, "complete", 0, "max", 1, "loadingSeconds", 0, "bottomText", "去完成", "otherParams", cpd));
    }

    /** The welfare tab's task list: title, button, carrier, what a tap does, coins. */
    private static final String[][] WELFARE_TASKS = {
            {"看视频领金币", "去观看", "CHALLENGE_VEDIO", "doTask", "100"},
            {"幸运大转盘", "去抽奖", "CHALLENGE_TURN", "doTask", "100"},
            {"攒豆豆任务", "去赚钱", "DDQW_ACTIVITY", "doTask", "300"},
            {"试玩应用", "去试玩", "TO_CPD", "doTask", "300"},
            {"邀请好友提现", "去邀请", "SONCASHOUT_COMPLETE", "doTask", "1000"},
            {"提现0.3元", "去提现", "WITHDRAW", "doCashout", "0"},
    };

    private Object welfareTasks(User u) {
        TabState s = state(u);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < WELFARE_TASKS.length; i++) {
            String[] t = WELFARE_TASKS[i];
            boolean video = "CHALLENGE_VEDIO".equals(t[2]);
            list.add(map("title", t[0], "buttonText", t[1], "carrierTypeEnum", t[2], "toType", t[3], "unitId", i + 1,
                    "taskRewardCoin", Integer.parseInt(t[4]), "complete", video ? VIDEOS_A_DAY - s.videosLeft : 0,
                    "max", video ? VIDEOS_A_DAY : 1, "cash", 0.3));
        }
        return map("list", list, "surplus", s.videosLeft, "showCPDTip", false);
    }

    private Object weekSign(User u) {
        TabState s = state(u);
        List<Object> days = new ArrayList<>();
        for (int d = 1; d <= 7; d++) {
            days.add(map("day", d, "status", d <= s.signDays ? 1 : 0, "cash", d == 7 ? "5" : "0.3"));
        }
        return map("todayDay", s.signDays + 1, "todayCash", 0.3, "topCash", "5", "buttonStatus", 0, "buttonText", "签到",
                "tipText", "连续签到7天", "taskNeedConunt", 1, "taskCompleteCount", 0, "carrierType", "WEEK_SIGN", "list", days);
    }

    private Object turn(User u) {
        TabState s = state(u);
        List<Object> bottoms = new ArrayList<>();
        bottoms.add(map("title", "瓜分现金", "rewardTitle", "领现金", "toOtherKey", "0", "icon", ""));
        bottoms.add(map("title", "试玩赚", "rewardTitle", "+300金币", "toOtherKey", "1", "icon", ""));
        bottoms.add(map("title", "邀请好友", "rewardTitle", "+1000金币", "toOtherKey", "2", "icon", ""));
        // each download is claimable (status 1) once its install was reported, as the station list's
        List<Object> downloads = new ArrayList<>();
        for (String[] d : new String[][]{{"dl-1", "com.example.app"}, {"dl-2", "com.example.game"}}) {
            boolean installed = "1".equals(s.stations.get(d[0]));
            downloads.add(map("title", "试玩应用", "coin", 300, "downloadUrl", "http://download.example/" + d[1] + ".apk",
                    "key", d[0], "pkg", d[1], "status", installed ? 1 : 0, "context", "下载并打开",
                    "buttonText", installed ? "领取奖励" : "去下载"));
        }
        return map("max", SPINS_A_DAY, "use", SPINS_A_DAY - s.spinsLeft, "surplus", s.spinsLeft, "titleMsg", "抽奖赢现金",
                "nextTime", 0,
                "progressBar", map("showBar", true, "canToCard", false, "completeDay", 0, "todayCompleteVedio", 0,
                        "todayIsComplete", false, "todayNeedVedio", 10),
                "bottoms", bottoms, "downloadBottoms", downloads);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
