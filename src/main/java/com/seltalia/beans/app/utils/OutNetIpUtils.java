package com.seltalia.beans.app.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The device's public IP as a public-IP service sees it (setting "outnetip.url"). Blocking: call
 * it off the main thread.
 */
public class OutNetIpUtils {

    /** The IP text the service answers, or null when it can't be reached or answers nothing. */
    public static String fetchIp() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(System.getProperty("outnetip.url", "http://ip-host.example/")).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (conn.getResponseCode() != 200) {
                return null;
            }
            try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                String ip = in.readLine();
                return ip == null || ip.trim().isEmpty() ? null : ip.trim();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
