/*
 * Test-side stand-in, part of BackendStandIn: the endpoints of the reward screens (award and
 * reward popups, walk, water, food subsidy). Each user has a little state here: steps walked,
 * glasses drunk and the time of the next one, whether the meal button was used, whether the award
 * popup's high-value trial has paid (until then the coin message offers it), which station
 * downloads have paid. Clock-ins and task reports credit the user's coins. The CPD task page offers CpdServerStandIn's apps.
 */
package com.seltalia.beans.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RewardRoutes {

    public static final int STEPS_PER_CLOCK_IN = 2000;
    public static final int MAX_STEPS = 6000;
    public static final int WALK_COINS = 80;
    public static final int BUBBLE_COINS = 30;
    public static final int GLASSES = 8;
    public static final int WATER_COINS = 50;
    /** Seconds between two glasses. */
    public static final int WATER_INTERVAL = 3600;
    public static final int MEAL_COINS = 120;
    /** Seconds a try-play app must be used. */
    public static final int CPD_SECONDS = 30;
    /** Coins a task report credits, by carrier type (the meal's comes from the meal state). */
    public static final Map<String, Integer> TASK_COINS = new HashMap<>();

    static {
        TASK_COINS.put("PIGGY_VEDIO", 200);
        TASK_COINS.put("CPD", 300);
        TASK_COINS.put("CPD_USEAPP", 300);
        TASK_COINS.put("CPD_SYD", 300);
        TASK_COINS.put("CPD_SH", 300);
        TASK_COINS.put("HIGH_ACTIVITY", 500);
        TASK_COINS.put("TURN_VEDIOCHALLENGE", 150);
    }

    /** What one user has done on the reward screens. */
    public static class State {
        public int steps;
        public int glasses;
        public long nextDrinkAt;
        public boolean mealUsed;
        /** The high-value trial (HIGH_ACTIVITY) has paid: the award popup stops offering it. */
        public boolean highDone;
        /** The station downloads (FIRSTDOWNLOADS) whose claim has paid, by key. */
        public final Set<String> stationsPaid = new HashSet<>();
    }

    private final Map<Long, State> states = new HashMap<>();

    private State state(BackendStandIn.User user) {
        State state = states.get(user.id);
        if (state == null) {
            state = new State();
            states.put(user.id, state);
        }
        return state;
    }

    static void install(BackendStandIn backend) {
        RewardRoutes routes = new RewardRoutes();
        backend.route("api/getCoinMsgWithGroMore", BackendStandIn.signedIn((user, params) -> {
            Map<String, Object> coin = new LinkedHashMap<>();
            coin.put("coin", user.coin);
            coin.put("showHigh", !routes.state(user).highDone);
            coin.put("highCoin", TASK_COINS.get("HIGH_ACTIVITY"));
            coin.put("seconds", CPD_SECONDS);
            return BackendStandIn.Reply.ok(coin);
        }));
        backend.route("api/reportAddCoinMsg", BackendStandIn.signedIn(routes::reportCoins));
        backend.route("api/getWalkMsg", BackendStandIn.signedIn((user, params) -> routes.walk(user)));
        backend.route("api/clickForWalk", BackendStandIn.signedIn((user, params) -> routes.clockInWalk(user)));
        backend.route("api/getWaterMsg", BackendStandIn.signedIn((user, params) -> routes.water(user)));
        backend.route("api/clickForWater", BackendStandIn.signedIn((user, params) -> routes.clockInWater(user)));
        backend.route("api/getMealMsg", BackendStandIn.signedIn((user, params) -> routes.meal(user)));
        backend.route("api/114/getCPDBaseMsg", BackendStandIn.signedIn((user, params) -> cpdBase()));
        backend.route("api/getCpdUseAppModelMsg", BackendStandIn.signedIn((user, params) -> cpdHistory()));
    }

    private static BackendStandIn.Reply credited(BackendStandIn.User user, int coins) {
        user.coin += coins;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("coin", coins);
        return BackendStandIn.Reply.ok(data);
    }

    private static String text(JsonObject params, String name) {
        return params.has(name) && !params.get(name).isJsonNull() ? params.get(name).getAsString() : "";
    }

    /** The meal button, the high-value trial and each station download pay once; other tasks pay what TASK_COINS says, unknown ones nothing. */
    private BackendStandIn.Reply reportCoins(BackendStandIn.User user, JsonObject params) {
        String carrierType = text(params, "carrierType");
        if ("EATMEAL".equals(carrierType)) {
            State state = state(user);
            if (state.mealUsed) {
                return new BackendStandIn.Reply(400, "已领取过", null);
            }
            state.mealUsed = true;
            return credited(user, MEAL_COINS);
        }
        if ("FIRSTDOWNLOADS".equals(carrierType)) {
            String key = text(params, "key");
            Integer coins = MainRoutes.STATION_COINS.get(key);
            if (coins == null) {
                return new BackendStandIn.Reply(400, "未知任务", null);
            }
            return state(user).stationsPaid.add(key) ? credited(user, coins) : new BackendStandIn.Reply(400, "已领取过", null);
        }
        Integer coins = TASK_COINS.get(carrierType);
        if ("HIGH_ACTIVITY".equals(carrierType)) {
            if (state(user).highDone) {
                return new BackendStandIn.Reply(400, "已领取过", null);
            }
            state(user).highDone = true;
        }
        return coins == null ? new BackendStandIn.Reply(400, "未知任务", null) : credited(user, coins);
    }

    private BackendStandIn.Reply walk(BackendStandIn.User user) {
        State state = state(user);
        boolean more = state.steps < MAX_STEPS;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bubbleCoin", BUBBLE_COINS);
        data.put("bubbleCount", state.steps / STEPS_PER_CLOCK_IN);
        data.put("maxWalk", MAX_STEPS);
        data.put("walk", state.steps);
        data.put("walkText", more ? "步数打卡" : "今日已完成");
        data.put("status", more);
        return BackendStandIn.Reply.ok(data);
    }

    private BackendStandIn.Reply clockInWalk(BackendStandIn.User user) {
        State state = state(user);
        if (state.steps >= MAX_STEPS) {
            return new BackendStandIn.Reply(400, "今日步数已打满", null);
        }
        state.steps += STEPS_PER_CLOCK_IN;
        return credited(user, WALK_COINS);
    }

    private BackendStandIn.Reply water(BackendStandIn.User user) {
        State state = state(user);
        long wait = Math.max(0, (state.nextDrinkAt - System.currentTimeMillis() + 999) / 1000);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("canGetCoinMax", GLASSES);
        data.put("complete", state.glasses);
        data.put("nextClickTime", wait);
        data.put("onceDrink", WATER_COINS);
        data.put("status", wait == 0 && state.glasses < GLASSES);
        return BackendStandIn.Reply.ok(data);
    }

    /** A glass pays only after the last one's interval; it sets the time of the next. */
    private BackendStandIn.Reply clockInWater(BackendStandIn.User user) {
        State state = state(user);
        if (state.glasses >= GLASSES || System.currentTimeMillis() < state.nextDrinkAt) {
            return new BackendStandIn.Reply(400, "还没到喝水时间", null);
        }
        state.glasses++;
        state.nextDrinkAt = System.currentTimeMillis() + WATER_INTERVAL * 1000L;
        return credited(user, WATER_COINS);
    }

    /** The CPD task page: how many try-play apps to ask the CPD server for, their coins and play time. */
    private static BackendStandIn.Reply cpdBase() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("CPD_SYD", CpdServerStandIn.APPS.length);
        data.put("coinSyd", TASK_COINS.get("CPD_SYD"));
        data.put("needSeconds", CPD_SECONDS);
        return BackendStandIn.Reply.ok(data);
    }

    /** The try-play apps a user can reopen for coins (the client keeps those installed). */
    private static BackendStandIn.Reply cpdHistory() {
        List<Object> list = new ArrayList<>();
        for (String[] app : CpdServerStandIn.APPS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("aid", app[0]);
            item.put("coin", TASK_COINS.get("CPD_USEAPP"));
            item.put("name", app[1]);
            item.put("pkg", app[0]);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("needSeconds", CPD_SECONDS);
        data.put("list", list);
        return BackendStandIn.Reply.ok(data);
    }

    private BackendStandIn.Reply meal(BackendStandIn.User user) {
        State state = state(user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("buttonCoin", MEAL_COINS);
        data.put("buttonMsg", state.mealUsed ? "已领取" : "领取补贴");
        data.put("vedioCoin", BUBBLE_COINS);
        data.put("vedioCount", 2);
        data.put("canClickButton", !state.mealUsed);
        data.put("canClickVedio", true);
        return BackendStandIn.Reply.ok(data);
    }
}
