/*
 * Test-side stand-in, part of BackendStandIn: the endpoints of the shared parts. The update check
 * (common/checkUpgrade.do) offers the newest version, when one is set, if the caller's is older; the new-user
 * tasks (api/getZsDowloadsMsg) are a few seeded tasks, one of each kind.
 */
package com.seltalia.beans.server;

import com.seltalia.beans.server.BackendStandIn.Reply;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.seltalia.beans.server.BackendStandIn.signedIn;

public class CommonRoutes {

    /** The newest version on offer (null: none) and where its APK is served. */
    public static String latestVersion;
    public static String apkUrl = "http://files.example/app.apk";

    /** New-user tasks: id, kind ("1" SH, "2" SYD, "3" download), coins. */
    public static final Object[][] NEW_USER_TASKS = {
            {1, "3", 300, "新人下载任务", "com.example.newuser"},
            {2, "2", 200, "新人试玩任务", ""},
            {3, "1", 100, "新人体验任务", ""},
    };

    static void install(BackendStandIn backend) {
        backend.route("common/checkUpgrade.do", (u, p) ->
                Reply.ok(upgrade(p.has("version") ? p.get("version").getAsString() : "")));
        backend.route("api/getZsDowloadsMsg", signedIn((u, p) -> Reply.ok(map("list", newUserTasks()))));
    }

    /** Newer versions compare greater part by part ("1.10" after "1.9"). */
    static boolean isNewer(String latest, String current) {
        String[] a = latest.split("\\."), b = current.isEmpty() ? new String[0] : current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "")) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static Map<String, Object> upgrade(String current) {
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("forceUpgrade", false);
        if (latestVersion != null && isNewer(latestVersion, current)) {
            version.put("upgrades", List.of(map("version", latestVersion, "updatemsg", "新版本" + latestVersion, "url", apkUrl)));
        } else {
            version.put("upgrades", List.of());
        }
        return version;
    }

    private static List<Map<String, Object>> newUserTasks() {
        List<Map<String, Object>> list = new java.util.ArrayList<>();
        for (Object[] t : NEW_USER_TASKS) {
            list.add(map("id", t[0], "type", t[1], "coin", t[2], "title", t[3], "pkg", t[4],
                    "url", "3".equals(t[1]) ? "http://files.example/newuser.apk" : ""));
        }
        return list;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
