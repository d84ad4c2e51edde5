/*
 * Test-side stand-in routes of the app's backend for the account screens: WeChat and phone login
 * (the phone login and the phone binding need the code this stand-in "sent" to that number), the
 * WeChat binding, withdrawals (which take coins from the balance and show in the withdrawal and coin
 * records), the coin records, feedback, the invite rewards and the friends hall. Plain data kept
 * per user in this object.
 */
package com.seltalia.beans.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import static com.seltalia.beans.server.BackendStandIn.signedIn;

public class AccountRoutes {

    /** Coins per yuan. */
    public static final int COIN_RATE = 10000;
    /** The cash-out grid: unit id and cash in yuan. */
    private static final String[][] CASH_OUT_ITEMS = {{"cash_0.1", "0.1"}, {"cash_0.5", "0.5"}, {"cash_1", "1"}};
    /** What a claimed day of friends' contributions is worth. */
    public static final int CONTRIBUTION_COINS = 300;

    private static final Map<BackendStandIn, AccountRoutes> INSTALLED = new WeakHashMap<>();

    /** What the stand-in keeps of a signed-in user besides its coins. */
    public static class Account {
        public String mobile;
        public String openid;
        public String nickname;
        public String head;
        public final List<Map<String, Object>> coinRecords = new ArrayList<>();
        public final List<Map<String, Object>> cashRecords = new ArrayList<>();
        public final List<JsonObject> feedback = new ArrayList<>();
        public boolean contributionClaimed;
        public final List<BackendStandIn.User> directFriends = new ArrayList<>();
    }

    private final Map<BackendStandIn.User, Account> accounts = new HashMap<>();
    /** The last code sent to each mobile number. */
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private long nextCashId = 1;

    static void install(BackendStandIn backend) {
        AccountRoutes routes = new AccountRoutes();
        INSTALLED.put(backend, routes);
        backend.route("api/wechatlogin", signedIn((user, params) -> routes.wechatLogin(user, params)));
        backend.route("api/sendMobileCode", (user, params) -> routes.sendCode(params));
        backend.route("api/sendMobileBindingCode", (user, params) -> routes.sendCode(params));
        backend.route("api/mobilelogin", signedIn((user, params) -> routes.mobileLogin(user, params)));
        backend.route("api/bindingMobile", signedIn((user, params) -> routes.mobileLogin(user, params)));
        backend.route("api/bindingWechat", signedIn((user, params) -> routes.bindWechat(user, params)));
        backend.route("api/getUserCoinMsg", signedIn((user, params) -> {
            Map<String, Object> coin = new LinkedHashMap<>();
            coin.put("coin", user.coin);
            coin.put("nickName", routes.nickname(user));
            return BackendStandIn.Reply.ok(coin);
        }));
        backend.route("api/getCashoutPageMsg", signedIn((user, params) -> BackendStandIn.Reply.ok(routes.cashoutPage(user))));
        backend.route("api/addCashoutReq/v1", signedIn((user, params) -> routes.cashOut(user, params)));
        backend.route("api/getCpdShowInUserPageMsg/inCashoutPage", signedIn((user, params) -> BackendStandIn.Reply.ok(cpdShow())));
        backend.route("api/getCpdShowInUserPageMsg/v105", signedIn((user, params) -> BackendStandIn.Reply.ok(cpdShow())));
        backend.route("api/getCashOutRecords", signedIn((user, params) -> BackendStandIn.Reply.ok(
                Collections.singletonMap("records", routes.account(user).cashRecords))));
        backend.route("api/getCoinRecords", signedIn((user, params) -> routes.coinRecords(user)));
        backend.route("api/feedback", signedIn((user, params) -> routes.feedback(user, params)));
        backend.route("api/getYesterdayShareCashBack", signedIn((user, params) -> BackendStandIn.Reply.ok(routes.contribution(user))));
        backend.route("api/drawShareEarnCoinByYesterday", signedIn((user, params) -> routes.claimContribution(user)));
        backend.route("api/sonCashoutChallengeMsg", signedIn((user, params) -> BackendStandIn.Reply.ok(routes.challenge(user))));
        backend.route("api/friendHallMsg", signedIn((user, params) -> BackendStandIn.Reply.ok(routes.hall(user, routes.account(user).directFriends))));
        backend.route("api/directFriends", signedIn((user, params) -> BackendStandIn.Reply.ok(routes.hall(user, routes.account(user).directFriends))));
        backend.route("api/indirectFriends", signedIn((user, params) -> BackendStandIn.Reply.ok(routes.hall(user, routes.indirectFriends(user)))));
        backend.route("api/contributionLeaders", signedIn((user, params) -> BackendStandIn.Reply.ok(routes.hall(user, routes.account(user).directFriends))));
        backend.route("api/contributionBigLeaders", signedIn((user, params) -> BackendStandIn.Reply.ok(routes.hall(user, routes.account(user).directFriends))));
        backend.route("api/getFriendsGiveTodayList", signedIn((user, params) -> BackendStandIn.Reply.ok(routes.hall(user, routes.account(user).directFriends))));
        backend.route("api/contributionOutToCash", signedIn((user, params) -> routes.claimContribution(user)));
    }

    /** The account routes of a started backend stand-in. */
    public static AccountRoutes of(BackendStandIn backend) {
        return INSTALLED.get(backend);
    }

    public synchronized Account account(BackendStandIn.User user) {
        return accounts.computeIfAbsent(user, u -> new Account());
    }

    /** The code last sent to a number (what the user reads from the SMS), or null. */
    public synchronized String codeSentTo(String mobile) {
        return codes.get(mobile);
    }

    /** All feedback received, in order. */
    public synchronized List<JsonObject> receivedFeedback() {
        List<JsonObject> all = new ArrayList<>();
        for (Account account : accounts.values()) {
            all.addAll(account.feedback);
        }
        return all;
    }

    /** Credits (or, negative, debits) the user's coins and writes the coin record. */
    public synchronized void credit(BackendStandIn.User user, int coins, String text) {
        recordCreditsOfOtherRoutes(user);
        user.coin += coins;
        record(user, coins, text);
    }

    /** Coins that other routes credited since the last record are written as one record. */
    private void recordCreditsOfOtherRoutes(BackendStandIn.User user) {
        List<Map<String, Object>> records = account(user).coinRecords;
        int last = records.isEmpty() ? BackendStandIn.WELCOME_COINS : (Integer) records.get(0).get("newCoin");
        if (user.coin != last) {
            record(user, user.coin - last, "金币奖励");
        }
    }

    /** Writes the record of a change of coins the balance already holds. */
    private void record(BackendStandIn.User user, int coins, String text) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> records = account(user).coinRecords;
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("coin_id", records.size() + 1);
        record.put("uid", user.id);
        record.put("createTime", now);
        record.put("goldText", text);
        record.put("descript", text);
        record.put("oldCoin", user.coin - coins);
        record.put("newCoin", user.coin);
        record.put("unitCoin", Math.abs(coins));
        record.put("type", coins < 0 ? 1 : 0);
        record.put("day", day);
        record.put("time", new SimpleDateFormat("HH:mm", Locale.CHINA).format(now));
        records.add(0, record);
    }

    /** Makes friend a direct friend (an invitee) of inviter. */
    public synchronized void invite(BackendStandIn.User inviter, BackendStandIn.User friend) {
        account(inviter).directFriends.add(friend);
    }

    private synchronized BackendStandIn.Reply wechatLogin(BackendStandIn.User user, JsonObject params) {
        JsonObject info = JsonParser.parseString(params.get("wxInfo").getAsString()).getAsJsonObject();
        Account account = account(user);
        account.openid = info.get("openid").getAsString();
        account.nickname = info.get("nickname").getAsString();
        account.head = info.get("headimgurl").getAsString();
        return BackendStandIn.Reply.ok(userBean(user));
    }

    private synchronized BackendStandIn.Reply sendCode(JsonObject params) {
        String mobile = params.has("mobile") ? params.get("mobile").getAsString() : "";
        if (!mobile.matches("1\\d{10}")) {
            return new BackendStandIn.Reply(400, "手机号格式不正确", null);
        }
        codes.put(mobile, String.valueOf(1000 + random.nextInt(9000)));
        return BackendStandIn.Reply.ok(null);
    }

    /** Phone login and phone binding: the code must be the one last sent to that number. */
    private synchronized BackendStandIn.Reply mobileLogin(BackendStandIn.User user, JsonObject params) {
        String mobile = params.get("mobile").getAsString();
        String code = params.get("smsCode").getAsString();
        if (!code.equals(codes.get(mobile))) {
            return new BackendStandIn.Reply(400, "验证码错误", null);
        }
        codes.remove(mobile);
        account(user).mobile = mobile;
        return BackendStandIn.Reply.ok(userBean(user));
    }

    private synchronized BackendStandIn.Reply bindWechat(BackendStandIn.User user, JsonObject params) {
        JsonObject info = JsonParser.parseString(params.get("value").getAsString()).getAsJsonObject();
        Account account = account(user);
        account.openid = info.get("openid").getAsString();
        account.nickname = info.get("nickname").getAsString();
        return BackendStandIn.Reply.ok(userBean(user));
    }

    private synchronized String nickname(BackendStandIn.User user) {
        return account(user).nickname == null ? "visitor" + user.id : account(user).nickname;
    }

    private Map<String, Object> userBean(BackendStandIn.User user) {
        Account account = account(user);
        Map<String, Object> consumer = new LinkedHashMap<>();
        consumer.put("pk_id", user.id);
        consumer.put("idcode", String.valueOf(100000 + user.id));
        consumer.put("nickname", nickname(user));
        consumer.put("head", account.head);
        consumer.put("mobile", account.mobile);
        consumer.put("openid", account.openid);
        consumer.put("coin", user.coin);
        consumer.put("sumCoin", String.valueOf(user.coin));
        consumer.put("hasCasout", !account.cashRecords.isEmpty());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", user.token);
        data.put("consumer", consumer);
        return data;
    }

    private synchronized Map<String, Object> cashoutPage(BackendStandIn.User user) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] item : CASH_OUT_ITEMS) {
            double cash = Double.parseDouble(item[1]);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("type", "normal");
            bean.put("unitId", item[0]);
            bean.put("cash", cash);
            bean.put("coin", (int) Math.round(cash * COIN_RATE));
            bean.put("topText", item[1] + "元");
            bean.put("bottomText", Math.round(cash * COIN_RATE) + "金币");
            bean.put("status", true);
            bean.put("frequency", withdrawn(user, item[0]) ? 0 : 1);
            items.add(bean);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("coin", user.coin);
        page.put("coinRate", COIN_RATE);
        page.put("cash", user.coin / (double) COIN_RATE);
        page.put("ruleText", COIN_RATE + "金币可提现1元");
        page.put("list", items);
        return page;
    }

    /** Each cash-out item can be taken once. */
    private boolean withdrawn(BackendStandIn.User user, String unitId) {
        for (Map<String, Object> record : account(user).cashRecords) {
            if (unitId.equals(record.get("unitId"))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> cpdShow() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("coin", 100);
        params.put("needSeconds", 30);
        Map<String, Object> cpd = new LinkedHashMap<>();
        cpd.put("show", true);
        cpd.put("showMax", 4);
        cpd.put("params_sh", params);
        cpd.put("params_syd", params);
        cpd.put("sur_sh", 0);
        cpd.put("sur_syd", 2);
        return cpd;
    }

    /** A withdrawal takes the item's coins and writes both records; too few coins are refused. */
    private synchronized BackendStandIn.Reply cashOut(BackendStandIn.User user, JsonObject params) {
        String unitId = params.has("unitId") ? params.get("unitId").getAsString() : "";
        for (String[] item : CASH_OUT_ITEMS) {
            if (!item[0].equals(unitId)) {
                continue;
            }
            double cash = Double.parseDouble(item[1]);
            int coins = (int) Math.round(cash * COIN_RATE);
            if (withdrawn(user, unitId)) {
                return new BackendStandIn.Reply(400, "该档位已提现", null);
            }
            if (user.coin < coins) {
                return new BackendStandIn.Reply(400, "金币不足，暂不能提现", null);
            }
            double oldCash = user.coin / (double) COIN_RATE;
            credit(user, -coins, "提现" + item[1] + "元");
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("cashId", nextCashId++);
            record.put("unitId", unitId);
            record.put("cash", cash);
            record.put("oldCash", oldCash);
            record.put("newCash", user.coin / (double) COIN_RATE);
            record.put("createTime", System.currentTimeMillis());
            record.put("updateTime", System.currentTimeMillis());
            record.put("status", 0);
            record.put("payChannel", "WECHAT");
            record.put("accountName", account(user).nickname);
            record.put("account", account(user).openid);
            record.put("errormsg", "");
            account(user).cashRecords.add(0, record);
            return new BackendStandIn.Reply(200, "提现申请已提交", null);
        }
        return new BackendStandIn.Reply(400, "没有这个提现项", null);
    }

    private synchronized BackendStandIn.Reply coinRecords(BackendStandIn.User user) {
        recordCreditsOfOtherRoutes(user);
        List<Map<String, Object>> list = new ArrayList<>();
        String lastDay = null;
        for (Map<String, Object> record : account(user).coinRecords) {
            Map<String, Object> row = new LinkedHashMap<>(record);
            row.put("showDay", !row.get("day").equals(lastDay));
            lastDay = (String) row.get("day");
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sumCoin", user.coin);
        data.put("list", list);
        return BackendStandIn.Reply.ok(data);
    }

    private synchronized BackendStandIn.Reply feedback(BackendStandIn.User user, JsonObject params) {
        String content = params.has("content") ? params.get("content").getAsString() : "";
        if (content.trim().length() < 5 || content.length() > 150) {
            return new BackendStandIn.Reply(400, "反馈内容须为5到150字", null);
        }
        account(user).feedback.add(params);
        return BackendStandIn.Reply.ok(null);
    }

    /** Yesterday's contributions of the user's friends: claimable once while there are friends. */
    private synchronized Map<String, Object> contribution(BackendStandIn.User user) {
        Account account = account(user);
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackendStandIn.User friend : account.directFriends) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", nickname(friend));
            row.put("img", account(friend).head);
            row.put("coin", Arrays.asList(String.valueOf(CONTRIBUTION_COINS), "0", "0"));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("status", account.contributionClaimed ? 0 : 1);
        data.put("coin", account.contributionClaimed ? 0 : CONTRIBUTION_COINS * list.size());
        data.put("cash1", "0.3元");
        data.put("need1", "1");
        data.put("cash2", "1元");
        data.put("need2", "3");
        return data;
    }

    private synchronized BackendStandIn.Reply claimContribution(BackendStandIn.User user) {
        Account account = account(user);
        int coins = CONTRIBUTION_COINS * account.directFriends.size();
        if (account.contributionClaimed || coins == 0) {
            return new BackendStandIn.Reply(400, "暂无可领取的奖励", null);
        }
        account.contributionClaimed = true;
        credit(user, coins, "好友贡献");
        return new BackendStandIn.Reply(200, "领取成功", null);
    }

    private synchronized Map<String, Object> challenge(BackendStandIn.User user) {
        int complete = account(user).directFriends.size();
        List<Map<String, Object>> boxes = new ArrayList<>();
        int[] needs = {1, 3, 5};
        for (int need : needs) {
            Map<String, Object> box = new LinkedHashMap<>();
            box.put("needCount", need);
            box.put("cash", need * 0.3);
            box.put("coin", need * 3000);
            box.put("status", complete >= need ? 1 : 0);
            boxes.add(box);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("complete", complete);
        data.put("canRewardCoin", 0);
        data.put("list", boxes);
        return data;
    }

    private synchronized List<BackendStandIn.User> indirectFriends(BackendStandIn.User user) {
        List<BackendStandIn.User> indirect = new ArrayList<>();
        for (BackendStandIn.User friend : account(user).directFriends) {
            indirect.addAll(account(friend).directFriends);
        }
        return indirect;
    }

    /** The friends hall and its lists, made from the given friends. */
    private synchronized Map<String, Object> hall(BackendStandIn.User user, List<BackendStandIn.User> friends) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackendStandIn.User friend : friends) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", friend.id);
            row.put("sid", friend.id);
            row.put("name", nickname(friend));
            row.put("head", account(friend).head);
            row.put("contribution", CONTRIBUTION_COINS / (double) COIN_RATE);
            row.put("level", 1);
            row.put("createTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis()));
            row.put("unit", "元");
            list.add(row);
        }
        Account account = account(user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("friendCount", account.directFriends.size() + indirectFriends(user).size());
        data.put("directFriendsCount", account.directFriends.size());
        data.put("indirectFriendsCount", indirectFriends(user).size());
        data.put("contribution_today", 0.0);
        data.put("contribution_yesterday", account.contributionClaimed ? 0.0 : list.size() * CONTRIBUTION_COINS / (double) COIN_RATE);
        data.put("cash", user.coin / (double) COIN_RATE);
        data.put("rules", "每邀请一位好友，可获得好友每日收益的贡献。");
        data.put("titleMsg", "瓜分百万现金福利");
        data.put("button", "戳我分红");
        data.put("periods", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis()));
        data.put("status", 1);
        data.put("list", list);
        return data;
    }
}
