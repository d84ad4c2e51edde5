/*
 * Test-side stand-in for the task SDK's backend (com.obrevel.sdk + app.*, default
 * https://api.gateway.example/ and the image host https://static.portal.example/): a small plain
 * HTTP server in the test's own process on 127.0.0.1 at a random port. It speaks the SDK's
 * envelope with the SDK's own crypto class: form posts (or multipart uploads) whose "param" field
 * is app.crypto.AesCipher of the common request JSON, answered by AesCipher of
 * {code, msg, data, ...}. It answers each /app/channel/... endpoint the SDK screens call from a
 * little state: answer, screenshot and CPL tasks with their rewards, the user's grabbed and
 * finished tasks, the daily-sign boxes, the everyday-188 balance and CPL feedback, which the
 * user's actions change. It also serves the task apps' APK (with byte ranges), images and a task
 * web page.
 */
package com.seltalia.beans.server;

import app.crypto.AesCipher;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ObrevelBackendStandIn extends LoopbackServer {

    /** One task of the wall and where this user stands with it. */
    public static class Task {
        public final String id;
        public final String kind; // question_task, screenshot_task, cpl_task
        public final String name;
        public final String category;
        public final String reward;
        public final String packageName;
        // 0 open, 1 grabbed (going), 2 submitted (checking), 3 finished
        public int status;
        public int currentQuestion;
        public int wrongAnswers;
        public boolean everydayClaimed;
        public Map<String, String> submitted = new HashMap<>();
        public int uploadedImages;

        Task(String id, String kind, String name, String category, String reward, String packageName) {
            this.id = id;
            this.kind = kind;
            this.name = name;
            this.category = category;
            this.reward = reward;
            this.packageName = packageName;
        }
    }

    /** A multiple-choice question: its answers' ids and the right one. */
    static class Question {
        final int qid;
        final String text;
        final int[] aids;
        final String[] answers;
        final int rightAid;

        Question(int qid, String text, int[] aids, String[] answers, int rightAid) {
            this.qid = qid;
            this.text = text;
            this.aids = aids;
            this.answers = answers;
            this.rightAid = rightAid;
        }
    }

    public static final int[] SIGN_BOXES = {1, 3, 5, 8};
    public static final String[] SIGN_BOX_NAMES = {"铜宝箱", "银宝箱", "金宝箱", "钻石宝箱"};
    public static final String[] SIGN_BOX_REWARDS = {"0.10", "0.30", "0.50", "1.00"};

    public final Map<String, Task> tasks = new LinkedHashMap<>();
    final List<Question> questions = new ArrayList<>();
    public String userId;
    public float balance;
    public float everydayBalance = 2.5f;
    public int openedBoxes;
    public boolean noviceRewardClaimed;
    // the home's float entry: "daily_sign" or "everyday88"
    public String floatEntry = "daily_sign";
    public int feedbackState;
    public String feedbackAccount;
    public int feedbackImages;
    public final byte[] apk = new byte[60_001];

    private final Map<String, Function<Map<String, String>, JsonObject>> routes = new HashMap<>();

    public ObrevelBackendStandIn() {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 7);
        }
        add(new Task("q0", "question_task", "新手答题", null, "0.30", "com.example.novice"));
        add(new Task("q1", "question_task", "答题赚钱", null, "0.50", "com.example.quiz"));
        add(new Task("s1", "screenshot_task", "截图注册", null, "1.20", "com.example.shot"));
        add(new Task("c1", "cpl_task", "Dragon Quest", "RPG", "8.00", "com.example.dragon"));
        add(new Task("c2", "cpl_task", "Farm Story", "Casual", "5.00", "com.example.farm"));
        tasks.get("q0").status = 3;
        questions.add(new Question(1, "应用的主色是?", new int[]{11, 12}, new String[]{"红色", "蓝色"}, 12));
        questions.add(new Question(2, "签到在哪一页?", new int[]{21, 22}, new String[]{"首页", "我的"}, 21));

        routes.put("home", this::home);
        routes.put("noviceReward", this::noviceReward);
        routes.put("myTask", p -> ok(myTasks()));
        routes.put("checkQty", p -> grab(p.get("task_id")));
        routes.put("checkQtyCpl", p -> grab(p.get("task_id")));
        routes.put("taskStat", p -> ok(null));
        routes.put("cplDetail", p -> ok(taskDetail(tasks.get(p.get("id")))));
        routes.put("pTaskDetail", p -> ok(taskDetail(tasks.get(p.get("id")))));
        routes.put("pTaskUpload", this::upload);
        routes.put("abandon", p -> {
            tasks.get(p.get("id")).status = 0;
            return ok(null);
        });
        routes.put("errorReport", p -> ok(null));
        routes.put("cplFeedback", p -> ok(feedback(p)));
        routes.put("uploadCplFeedback", this::uploadFeedback);
        routes.put("qTaskDetail", p -> ok(questionDetail(tasks.get(p.get("task_id")))));
        routes.put("qTaskReport", this::judge);
        routes.put("cylaTiaIn", p -> ok(sign()));
        routes.put("signReward", p -> openBox());
        routes.put("everyday188Gain", p -> ok(everyday()));
        routes.put("everyday188GainTask", p -> everydayTask());
        routes.put("everyday188GainReward", this::everydayReward);
        routes.put("everyday188withdrawLottery", p -> reply("403", "余额不足10元", null));
    }

    private void add(Task task) {
        tasks.put(task.id, task);
    }

    public int finishedCount() {
        int n = 0;
        for (Task task : tasks.values()) {
            if (task.status == 3) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject home(Map<String, String> params) {
        JsonObject data = new JsonObject();
        JsonArray answerTasks = new JsonArray();
        JsonArray cpl = new JsonArray();
        String category = null;
        for (Task task : tasks.values()) {
            if (task.kind.equals("cpl_task")) {
                if (!task.category.equals(category)) {
                    category = task.category;
                    JsonObject header = new JsonObject();
                    header.addProperty("category", category);
                    header.addProperty("category_type", true);
                    cpl.add(header);
                }
                JsonObject row = new JsonObject();
                row.addProperty("task_id", task.id);
                row.addProperty("name", task.name);
                row.addProperty("category", task.category);
                row.addProperty("app_logo", "img/" + task.id + ".png");
                row.addProperty("reward_play", task.reward);
                row.addProperty("play_title", "试玩奖励");
                row.addProperty("state", task.status == 1 ? "going" : "");
                cpl.add(row);
            } else if (task.status == 0 || task.status == 1) {
                answerTasks.add(taskRow(task));
            }
        }
        data.add("task_list", answerTasks);
        data.add("cpl_task_list", cpl);
        data.add("my_task_list", myTasks().get("task_list"));
        data.add("recommend_list", new JsonArray());
        JsonObject entry = new JsonObject();
        entry.addProperty("type", floatEntry);
        entry.addProperty("url", "img/" + floatEntry + ".png");
        data.add("floatEntry", entry);
        if (!noviceRewardClaimed) {
            JsonObject slide = new JsonObject();
            slide.addProperty("type", "novice");
            slide.addProperty("url", "img/novice.png");
            slide.addProperty("title", "新手奖励");
            slide.addProperty("subTitle", "完成首个任务即可领取");
            slide.addProperty("task_id", "q0");
            JsonArray offered = new JsonArray();
            offered.add(taskRow(tasks.get("q1")));
            slide.add("taskBeans", offered);
            data.add("slideEntry", slide);
        }
        return ok(data);
    }

    private JsonObject noviceReward(Map<String, String> params) {
        Task task = tasks.get(params.get("task_id"));
        if (noviceRewardClaimed || task == null || task.status != 3) {
            return reply("403", "暂无可领取的奖励", null);
        }
        balance += Float.parseFloat(task.reward);
        noviceRewardClaimed = true;
        return reply("200", "领取成功", null);
    }

    private JsonObject myTasks() {
        JsonObject data = new JsonObject();
        JsonArray answer = new JsonArray();
        JsonArray cpl = new JsonArray();
        for (Task task : tasks.values()) {
            if (task.status != 0) {
                (task.kind.equals("cpl_task") ? cpl : answer).add(taskRow(task));
            }
        }
        data.add("task_list", answer);
        data.add("cpl_list", cpl);
        JsonArray recommend = new JsonArray();
        for (Task task : tasks.values()) {
            if (task.status == 0) {
                recommend.add(taskRow(task));
            }
        }
        data.add("recommend_list", recommend);
        return data;
    }

    private JsonObject taskRow(Task task) {
        JsonObject row = new JsonObject();
        row.addProperty("task_id", task.id);
        row.addProperty("type", task.kind);
        row.addProperty("state", new String[]{"", "ongoing", "checking", "success"}[task.status]);
        row.addProperty("app_logo", "img/" + task.id + ".png");
        row.addProperty("app_name", task.name);
        row.addProperty("subtitle", task.kind);
        row.addProperty("reward", task.reward);
        row.addProperty("remainTime", 3600);
        return row;
    }

    private JsonObject grab(String taskId) {
        Task task = tasks.get(taskId);
        if (task == null) {
            return reply("404", "任务不存在", null);
        }
        if (task.status == 0) {
            task.status = 1;
        }
        return reply("200", "", null);
    }

    private JsonObject taskDetail(Task task) {
        JsonObject data = new JsonObject();
        data.addProperty("task_id", task.id);
        data.addProperty("name", task.name);
        data.addProperty("app_name", task.name);
        data.addProperty("title", task.name);
        data.addProperty("app_logo", "img/" + task.id + ".png");
        data.addProperty("package_name", task.packageName);
        data.addProperty("app_url", baseUrl() + "apk/" + task.packageName + ".apk");
        data.addProperty("rewards", task.reward);
        data.addProperty("total_reward", task.reward);
        data.addProperty("status", task.status == 3 ? 3 : task.status);
        data.addProperty("expire_time", 3600);
        data.addProperty("examineTime", "24小时内审核");
        if (task.kind.equals("cpl_task")) {
            data.addProperty("need_download", 1);
            data.addProperty("operation_request", "下载并注册" + task.name + "，角色达到指定等级");
            JsonArray normal = new JsonArray();
            for (int level = 1; level <= 2; level++) {
                JsonObject reward = new JsonObject();
                reward.addProperty("id", task.id + "-" + level);
                reward.addProperty("title", "角色达到" + (level * 10) + "级");
                reward.addProperty("reward", level + ".00");
                normal.add(reward);
            }
            data.add("normal_reward", normal);
            JsonObject topUp = new JsonObject();
            topUp.addProperty("id", task.id + "-top-up");
            topUp.addProperty("title", "首次充值任意金额");
            topUp.addProperty("reward", "3.00");
            JsonArray high = new JsonArray();
            high.add(topUp);
            data.add("high_reward", high);
            data.addProperty("high_back_info", "首充返利");
            data.addProperty("task_hint", "请使用本机号码注册");
            data.addProperty("account_details", "");
            JsonArray pictures = new JsonArray();
            pictures.add("img/" + task.id + "-1.png");
            pictures.add("img/" + task.id + "-2.png");
            data.add("introduce_pictures", pictures);
            data.addProperty("feedback_state", feedbackState);
            data.addProperty("cpl_data_synchronized", false);
        } else {
            data.addProperty("need_download", 0);
            data.addProperty("task_operation_url", baseUrl() + "page/" + task.id + ".html");
            data.addProperty("operation_request", "打开页面注册账号，截图上传");
            data.addProperty("needGameAccount", true);
            data.addProperty("screenshot_request_number", 1);
            JsonArray samples = new JsonArray();
            JsonObject sample = new JsonObject();
            sample.addProperty("id", "1");
            sample.addProperty("sample", baseUrl() + "img/" + task.id + "-sample.png");
            if (task.uploadedImages > 0) {
                sample.addProperty("uploaded", "img/" + task.id + "-uploaded.png");
            }
            samples.add(sample);
            data.add("screenshot_samples", samples);
        }
        return data;
    }

    private JsonObject upload(Map<String, String> params) {
        Task task = tasks.get(params.get("task_id"));
        if (task == null || task.status != 1) {
            return reply("403", "任务未领取", null);
        }
        if (params.get("gameAccount") == null || params.get("gameAccount").isEmpty() || files(params) == 0) {
            return reply("400", "请填写完整信息", null);
        }
        task.status = 2;
        task.uploadedImages = files(params);
        task.submitted.put("gameAccount", params.get("gameAccount"));
        JsonObject answer = reply("200", "提交成功", null);
        answer.addProperty("reward", task.reward);
        answer.addProperty("timeline", "[]");
        return answer;
    }

    private static int files(Map<String, String> params) {
        int n = 0;
        for (String key : params.keySet()) {
            if (key.startsWith("file:")) {
                n++;
            }
        }
        return n;
    }

    private JsonObject feedback(Map<String, String> params) {
        JsonObject data = new JsonObject();
        data.addProperty("id", "fb-" + params.get("id"));
        data.addProperty("state", feedbackState);
        data.addProperty("game_account", feedbackAccount);
        JsonArray screenshots = new JsonArray();
        JsonObject sample = new JsonObject();
        sample.addProperty("id", "1");
        sample.addProperty("sample", "img/feedback-sample.png");
        screenshots.add(sample);
        data.add("screenshots", screenshots);
        return data;
    }

    private JsonObject uploadFeedback(Map<String, String> params) {
        if (params.get("game_account") == null || params.get("game_account").isEmpty()) {
            return reply("400", "请填写游戏账号", null);
        }
        feedbackState = 1;
        feedbackAccount = params.get("game_account");
        feedbackImages = files(params);
        return reply("200", "反馈已提交", null);
    }

    private JsonObject questionDetail(Task task) {
        JsonObject item = new JsonObject();
        item.addProperty("id", task.id);
        item.addProperty("name", task.name);
        item.addProperty("title", task.name);
        item.addProperty("type", "question");
        item.addProperty("apkname", task.packageName);
        item.addProperty("app_url", baseUrl() + "apk/" + task.packageName + ".apk");
        item.addProperty("image_thumb", "img/" + task.id + ".png");
        item.addProperty("total_reward", task.reward);
        item.addProperty("doing", task.status == 1 ? 1 : 0);
        item.addProperty("remain", 10);
        item.addProperty("today_remain", 10);
        item.addProperty("expire_time", 3600);
        item.addProperty("currentQuestion", task.currentQuestion);
        JsonArray list = new JsonArray();
        for (Question question : questions) {
            JsonObject q = new JsonObject();
            q.addProperty("qid", question.qid);
            q.addProperty("question", question.text);
            JsonArray answers = new JsonArray();
            for (int i = 0; i < question.aids.length; i++) {
                JsonObject a = new JsonObject();
                a.addProperty("aid", question.aids[i]);
                a.addProperty("answer", question.answers[i]);
                answers.add(a);
            }
            q.add("answers", answers);
            list.add(q);
        }
        item.add("questions", list);
        JsonObject data = new JsonObject();
        data.add("item", item);
        return data;
    }

    /** The chosen answer arrives as the last value of the answer object in the form's JSON array. */
    private JsonObject judge(Map<String, String> params) {
        Task task = tasks.get(params.get("task_id"));
        if (task == null || task.status != 1) {
            return reply("407", "任务已超时", null);
        }
        int aid = -1;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue().startsWith("[")) {
                JsonArray array = JsonParser.parseString(entry.getValue()).getAsJsonArray();
                for (Map.Entry<String, JsonElement> value : array.get(0).getAsJsonObject().entrySet()) {
                    aid = value.getValue().getAsInt();
                }
            }
        }
        Question question = questions.get(task.currentQuestion);
        if (aid != question.rightAid) {
            task.wrongAnswers++;
            JsonObject wrong = reply("401", "答案错误", null);
            wrong.addProperty("qa_left_qty", "2");
            return wrong;
        }
        task.currentQuestion++;
        if (task.currentQuestion < questions.size()) {
            JsonObject next = reply("200", "", null);
            next.addProperty("price", "0.00");
            return next;
        }
        balance += Float.parseFloat(task.reward);
        task.status = 3;
        JsonObject done = reply("200", "", null);
        JsonObject timeline = new JsonObject();
        timeline.addProperty("pending_reward", task.reward);
        timeline.addProperty("data", "[]");
        JsonObject other = new JsonObject();
        other.add("timeline", timeline);
        done.add("other", other);
        return done;
    }

    private JsonObject sign() {
        JsonObject data = new JsonObject();
        JsonArray boxes = new JsonArray();
        int done = finishedCount();
        for (int i = 0; i < SIGN_BOXES.length; i++) {
            JsonObject box = new JsonObject();
            box.addProperty("box_name", SIGN_BOX_NAMES[i]);
            box.addProperty("reward", SIGN_BOX_REWARDS[i]);
            box.addProperty("require_amount", SIGN_BOXES[i]);
            box.addProperty("complete_amount", Math.min(done, SIGN_BOXES[i]));
            box.addProperty("state", i < openedBoxes ? "gained" : done >= SIGN_BOXES[i] ? "can_open" : "");
            boxes.add(box);
        }
        data.add("sign_list", boxes);
        data.add("recommend_list", myTasks().get("recommend_list"));
        return data;
    }

    private JsonObject openBox() {
        if (openedBoxes >= SIGN_BOXES.length || finishedCount() < SIGN_BOXES[openedBoxes]) {
            return reply("403", "宝箱还未到打开时间", null);
        }
        String reward = SIGN_BOX_REWARDS[openedBoxes];
        balance += Float.parseFloat(reward);
        JsonObject data = new JsonObject();
        data.addProperty("title", "恭喜获得" + reward + "元");
        data.addProperty("subtitle", SIGN_BOX_NAMES[openedBoxes] + "已打开");
        openedBoxes++;
        return ok(data);
    }

    /** A finished task whose everyday-188 reward is not claimed yet. */
    private Task claimable() {
        for (Task task : tasks.values()) {
            if (task.status == 3 && !task.everydayClaimed) {
                return task;
            }
        }
        return null;
    }

    private JsonObject everyday() {
        JsonObject data = new JsonObject();
        data.addProperty("balance", everydayBalance);
        data.addProperty("tips", "还差" + String.format("%.2f", 10 - everydayBalance) + "元即可提现");
        Task task = claimable();
        if (task != null) {
            JsonObject red = new JsonObject();
            red.addProperty("id", task.id);
            red.addProperty("type", "2");
            red.addProperty("reward", task.reward);
            red.addProperty("countdown", 0);
            data.add("limitedRedPackage", red);
        }
        JsonArray list = new JsonArray();
        for (Task t : tasks.values()) {
            JsonObject row = new JsonObject();
            row.addProperty("id", t.id);
            row.addProperty("title", t.name);
            row.addProperty("subtitle", t.kind);
            row.addProperty("icon", "img/" + t.id + ".png");
            row.addProperty("type", t.kind.equals("cpl_task") ? "0" : "1");
            if (t.everydayClaimed) {
                row.addProperty("reward", "+" + t.reward);
            }
            list.add(row);
        }
        data.add("answerTaskList", list);
        data.add("historyList", new JsonArray());
        return data;
    }

    private JsonObject everydayTask() {
        Task task = claimable();
        if (task == null) {
            return reply("403", "完成任务后再来领取", null);
        }
        JsonObject dialog = new JsonObject();
        dialog.addProperty("id", task.id);
        dialog.addProperty("type", "2");
        dialog.addProperty("reward", task.reward);
        return ok(dialog);
    }

    private JsonObject everydayReward(Map<String, String> params) {
        Task task = tasks.get(params.get("id"));
        if (task == null || task.status != 3 || task.everydayClaimed) {
            return reply("403", "红包已领取", null);
        }
        task.everydayClaimed = true;
        everydayBalance += Float.parseFloat(task.reward);
        JsonObject data = new JsonObject();
        data.addProperty("id", task.id);
        data.addProperty("reward", task.reward);
        data.addProperty("balance", everydayBalance);
        return ok(data);
    }

    // ---------------------------------------------------------------- envelope

    private static JsonObject reply(String code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static JsonObject ok(JsonElement data) {
        return reply("200", "", data);
    }

    @Override
    protected synchronized void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/apk/")) {
                sendApk(exchange);
            } else if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", PNG);
            } else if (path.startsWith("/page/")) {
                send(exchange, 200, "text/html; charset=UTF-8", "<html><body>task page</body></html>".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/app/channel/") && routes.containsKey(path.substring("/app/channel/".length()))) {
                Map<String, String> params = params(exchange);
                JsonObject answer = routes.get(path.substring("/app/channel/".length())).apply(params);
                send(exchange, 200, "text/plain; charset=UTF-8", AesCipher.encrypt(answer.toString()).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The form (or multipart) fields, with the fields of the AES "param" JSON merged in (its
     * user_id names the caller); an uploaded file part shows as "file:&lt;name&gt;".
     */
    private Map<String, String> params(HttpExchange exchange) throws IOException {
        byte[] body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = new LinkedHashMap<>();
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                String value = part.substring(split + 4, part.length() - 2);
                if (head.contains("filename=")) {
                    params.put("file:" + name, String.valueOf(value.length()));
                } else {
                    params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String param = params.get("param");
        if (param != null) {
            JsonObject common = JsonParser.parseString(AesCipher.decrypt(param)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : common.entrySet()) {
                if (!entry.getValue().isJsonNull()) {
                    params.putIfAbsent(entry.getKey(), entry.getValue().getAsString());
                }
            }
            if (params.get("user_id") != null) {
                userId = params.get("user_id");
            }
        }
        return params;
    }

    private void sendApk(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = apk.length - 1;
        if (range != null) {
            String[] parts = range.substring("bytes=".length()).split("-", -1);
            from = Integer.parseInt(parts[0]);
            if (!parts[1].isEmpty()) {
                to = Integer.parseInt(parts[1]);
            }
        }
        try {
            // A 206 reply here sets no Content-Range header, although HTTP range replies carry one
            // to name the bytes sent.
            send(exchange, range != null ? 206 : 200, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, from, to + 1));
        } catch (IOException ignored) {
            // the length probe closes early
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** A 1x1 PNG for every image the tasks name. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
}
