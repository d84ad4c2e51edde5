/*
 * Test-side stand-in for the riddles SDK's own server (com.belmevex.cldr_sdk, AnswerService at the
 * cldr.*.url hosts): a small plain HTTP server in the test's own process on 127.0.0.1 at a random
 * port, answering {code, msg, data} in JSON. It signs users in by the app key it was given (another
 * key is refused) and keeps per user the coins, each category's stage progress, today's right
 * answers, the claimed ladder rewards and the extra-video times; the answers change them. A few
 * riddles (category 91, options A/B) and science questions (category 1, A-D, with an explanation)
 * are seeded with their right answers. newDay() stands for the daily reset time passing.
 */
package com.seltalia.beans.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CldrStandIn extends LoopbackServer {

    public static final int RIDDLES_CATE = 91;
    public static final int SCIENCE_CATE = 1;
    public static final int STAGE_SIZE = 3;
    public static final int TOTAL_STAGES = 5;
    /** Stages a user may pass in one day. */
    public static final int DAILY_STAGES = 2;
    public static final int ANSWER_REWARD = 10;
    public static final int STAGE_REWARD = 100;
    public static final int EXTRA_TIMES = 5;

    /** Riddle, option A, option B, right option. */
    public static final String[][] RIDDLES = {
            {"一口咬掉牛尾巴（打一字）", "告", "生", "A"},
            {"有面无口，有脚无手（打一物）", "椅子", "桌子", "B"},
            {"千条线，万条线，掉到水里看不见（打一自然现象）", "雨", "雪", "A"},
            {"上不怕水，下不怕火（打一物）", "锅", "伞", "A"},
    };
    /** Question, options A-D, right option, explanation. */
    public static final String[][] QUESTIONS = {
            {"植物进行光合作用时放出的气体是？", "二氧化碳", "氧气", "氮气", "氢气", "B", "光合作用吸收二氧化碳、放出氧气。"},
            {"地球绕太阳一周大约需要多久？", "一天", "一个月", "一年", "十年", "C", "地球公转一周约365天，即一年。"},
            {"水在标准大气压下的沸点是多少摄氏度？", "90", "100", "110", "120", "B", "标准大气压下水在100摄氏度沸腾。"},
    };
    /** Ladder rewards: right answers needed today and the money each gives. */
    private static final int[] LADDER = {3, 10, 30};
    private static final String[] LADDER_MONEY = {"0.1", "0.5", "1"};

    /** One category's place: the stage, this stage's results (1 right, 0 wrong) and stages passed today. */
    public static class Progress {
        public int stage = 1;
        public final List<Integer> results = new ArrayList<>();
        public int stagesToday;
    }

    public static class User {
        public final String uid;
        public final String token = UUID.randomUUID().toString();
        public int coin;
        public int day;
        public int correctToday;
        public int extraTimes = EXTRA_TIMES;
        public int stageRewardDue;
        /** Every option letter the user submitted, in turn. */
        public final List<String> chosen = new ArrayList<>();
        public final Set<Integer> claimed = new HashSet<>();
        public final Map<Integer, Progress> progress = new HashMap<>();

        User(String uid, int day) {
            this.uid = uid;
            this.day = day;
        }

        Progress progress(int cid) {
            return progress.computeIfAbsent(cid, c -> new Progress());
        }
    }

    private interface Route {
        Object[] handle(User user, Map<String, String> params);
    }

    private final String appKey;
    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, User> usersByUid = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, Integer> adEvents = new HashMap<>();
    private int day;

    public CldrStandIn(String appKey) {
        this.appKey = appKey;
        routes.put("/user/loginJwt", (user, p) -> login(p));
        routes.put("/game/home", (user, p) -> home(user));
        routes.put("/game/getQuestion", (user, p) -> question(user, Integer.parseInt(p.get("cid"))));
        routes.put("/game/submitAnswer", (user, p) -> submit(user, Integer.parseInt(p.get("cid")), p.get("choose"), p.get("qid")));
        routes.put("/ladderReward/getDayReward", (user, p) -> ladder(user));
        routes.put("/ladderReward/receive", (user, p) -> receive(user, Integer.parseInt(p.get("lv"))));
        routes.put("/ad/start", (user, p) -> adStart(p));
        routes.put("/ad/over", (user, p) -> adOver(user, Integer.parseInt(p.get("event_scene"))));
    }

    /** The daily reset time passes: each user's day starts over at their next call. */
    public synchronized void newDay() {
        day++;
    }

    public synchronized User user(String uid) {
        return usersByUid.get(uid);
    }

    private static Object[] ok(Object data) {
        return new Object[]{0, "success", data};
    }

    private static Object[] fail(int code, String msg) {
        return new Object[]{code, msg, null};
    }

    private Object[] login(Map<String, String> p) {
        if (!appKey.equals(p.get("appkey"))) {
            return fail(1, "appkey无效");
        }
        User user = usersByUid.computeIfAbsent(p.get("appuid"), uid -> new User(uid, day));
        usersByToken.put(user.token, user);
        return ok(map("user_token", user.token));
    }

    /** A user's first call of a new day clears today's counts; true when that happened. */
    private boolean rollOver(User user) {
        if (user.day == day) {
            return false;
        }
        user.day = day;
        user.correctToday = 0;
        user.extraTimes = EXTRA_TIMES;
        user.claimed.clear();
        for (Progress progress : user.progress.values()) {
            progress.stagesToday = 0;
        }
        return true;
    }

    private static boolean finished(User user, int cid) {
        return user.progress(cid).stagesToday >= DAILY_STAGES;
    }

    private Object[] home(User user) {
        if (user == null) {
            return fail(4012, "token为空");
        }
        boolean reset = rollOver(user);
        List<Object> cates = new ArrayList<>();
        cates.add(map("cate_id", RIDDLES_CATE, "title", "猜灯谜", "default", 0, "reward", ANSWER_REWARD));
        cates.add(map("cate_id", SCIENCE_CATE, "title", "科普答题", "default", 1, "reward", ANSWER_REWARD));
        return ok(map("coin", user.coin, "avatar", "", "reset_time", "8:00", "reset", reset,
                "status", finished(user, RIDDLES_CATE) && finished(user, SCIENCE_CATE) ? 1 : 0,
                "current_stage", user.progress(RIDDLES_CATE).stage, "total_stage", TOTAL_STAGES,
                "correct", String.valueOf(user.correctToday), "extra_remain_times", user.extraTimes,
                "question_cate", cates, "coin_ad_type", "csj", "level_ad_type", "csj"));
    }

    /** The number of the current question across stages, from 1. */
    private static int qid(Progress progress) {
        return (progress.stage - 1) * STAGE_SIZE + progress.results.size() + 1;
    }

    private static String[] content(int cid, int qid) {
        String[][] seeds = cid == RIDDLES_CATE ? RIDDLES : QUESTIONS;
        return seeds[(qid - 1) % seeds.length];
    }

    /** Why a question can't be had or answered now, or null: no user, a new day, the day's stages done. */
    private Object[] closed(User user, int cid) {
        if (user == null) {
            return fail(4012, "token为空");
        }
        if (rollOver(user)) {
            return fail(666, "今日题目已重置");
        }
        return finished(user, cid) ? fail(888, "今日关卡已全部完成") : null;
    }

    private Object[] question(User user, int cid) {
        Object[] closed = closed(user, cid);
        if (closed != null) {
            return closed;
        }
        Progress progress = user.progress(cid);
        int qid = qid(progress);
        String[] c = content(cid, qid);
        int optionsNum = cid == RIDDLES_CATE ? 2 : 4;
        Map<String, Object> options = map("A", c[1], "B", c[2], "C", optionsNum > 2 ? c[3] : "", "D", optionsNum > 2 ? c[4] : "");
        int stageCorrect = 0;
        for (int r : progress.results) {
            stageCorrect += r;
        }
        return ok(map("current_stage", progress.stage, "total_stage", TOTAL_STAGES, "qid", qid,
                "question", c[0], "options", options, "options_num", optionsNum,
                "question_index", progress.results.size() + 1, "stage_question_num", STAGE_SIZE,
                "stage_result", new ArrayList<>(progress.results), "stage_correct", stageCorrect,
                "total_correct", user.correctToday));
    }

    private Object[] submit(User user, int cid, String choose, String qid) {
        Object[] closed = closed(user, cid);
        if (closed != null) {
            return closed;
        }
        Progress progress = user.progress(cid);
        user.chosen.add(choose);
        if (!String.valueOf(qid(progress)).equals(qid)) {
            return fail(1, "题目已过期");
        }
        String[] c = content(cid, qid(progress));
        String right = cid == RIDDLES_CATE ? c[3] : c[5];
        boolean result = right.equals(choose);
        Map<String, Object> data = map("result", result, "answer", right + ". " + c[" ABCD".indexOf(right)],
                "explain", cid == RIDDLES_CATE ? "" : c[6]);
        progress.results.add(result ? 1 : 0);
        if (result) {
            user.correctToday++;
            user.coin += ANSWER_REWARD;
            data.put("reward_coin", ANSWER_REWARD);
        }
        if (progress.results.size() == STAGE_SIZE) {
            progress.results.clear();
            progress.stage++;
            progress.stagesToday++;
            user.stageRewardDue = STAGE_REWARD;
            data.put("coin", STAGE_REWARD);
        }
        return ok(data);
    }

    private Object[] ladder(User user) {
        if (user == null) {
            return fail(4012, "token为空");
        }
        rollOver(user);
        List<Object> list = new ArrayList<>();
        for (int lv = 1; lv <= LADDER.length; lv++) {
            int need = LADDER[lv - 1];
            int status = user.claimed.contains(lv) ? 2 : user.correctToday >= need ? 1 : 0;
            list.add(map("level", String.valueOf(lv), "title", "今日答对" + need + "题", "desc", "",
                    "correct", String.valueOf(need), "my_correct", String.valueOf(user.correctToday),
                    "money", LADDER_MONEY[lv - 1], "need_friend", 0, "status", status));
        }
        return ok(map("list", list));
    }

    private Object[] receive(User user, int lv) {
        if (user == null) {
            return fail(4012, "token为空");
        }
        rollOver(user);
        if (lv < 1 || lv > LADDER.length) {
            return fail(1, "没有这一档奖励");
        }
        if (user.claimed.contains(lv)) {
            return fail(1, "已领取");
        }
        if (user.correctToday < LADDER[lv - 1]) {
            return fail(1, "未达到领取条件");
        }
        user.claimed.add(lv);
        return ok(map("money", LADDER_MONEY[lv - 1]));
    }

    private Object[] adStart(Map<String, String> p) {
        String eventId = String.valueOf(adEvents.size() + 1);
        adEvents.put(eventId, Integer.parseInt(p.get("scene")));
        return ok(map("event_id", eventId, "server_time", String.valueOf(System.currentTimeMillis() / 1000)));
    }

    /** Scene 1 pays the stage reward that is due; scene 2 pays three times an answer's reward while times remain. */
    private Object[] adOver(User user, int scene) {
        if (user == null) {
            return fail(4012, "token为空");
        }
        int reward;
        if (scene == 1) {
            reward = user.stageRewardDue;
            user.stageRewardDue = 0;
        } else if (user.extraTimes <= 0) {
            return fail(777, "今日额外奖励次数已用完");
        } else {
            user.extraTimes--;
            reward = 3 * ANSWER_REWARD;
        }
        user.coin += reward;
        return ok(map("reward", String.valueOf(reward), "remain_times", user.extraTimes));
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Override
    protected synchronized void serve(HttpExchange exchange) throws IOException {
        try {
            Route route = routes.get(exchange.getRequestURI().getPath());
            if (route == null) {
                BackendStandIn.send(exchange, 404, "{}");
                return;
            }
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            User user = auth == null ? null : usersByToken.get(auth.replaceFirst("^Bearer ", ""));
            Object[] reply = route.handle(user, params);
            BackendStandIn.send(exchange, 200, gson.toJson(map("code", reply[0], "msg", reply[1], "data", reply[2])));
        } finally {
            exchange.close();
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
