/* Stand-in for the Douyin content SDK (com.bytedance.sdk.dp), which no registry serves: plain, no network. */
package com.bytedance.sdk.dp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The draw widget is a plain page playing a local video (no network): it plays when the page first
 * shows, pauses and continues as the page hides and shows.
 */
public class DPSdk {
    public static void init(Context context, String settingsFile, final DPSdkConfig config) {
        if (config == null || config.initListener == null) {
            return;
        }
        // Always reports success, unlike the real content SDK, whose init can complete with false.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                config.initListener.onInitComplete(true);
            }
        });
    }

    public static IDPWidgetFactory factory() {
        return new IDPWidgetFactory() {
            @Override
            public IDPWidget createDraw(DPWidgetDrawParams params) {
                return new IDPWidget() {
                    @Override
                    public Fragment getFragment() {
                        DrawFragment fragment = new DrawFragment();
                        fragment.listener = params.listener;
                        return fragment;
                    }
                };
            }
        };
    }

    public static class DrawFragment extends Fragment {
        IDPDrawListener listener;
        /** The feed's first video, which plays from when the page first shows. */
        private Map<String, Object> video;

        @Override
        public void onResume() {
            super.onResume();
            if (listener == null) {
                return;
            }
            if (video == null) {
                video = new HashMap<>();
                video.put("group_id", "dp-video-1");
                listener.onDPVideoPlay(video);
            } else {
                listener.onDPVideoContinue(video);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (listener != null && video != null) {
                listener.onDPVideoPause(video);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("Video");
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.BLACK);

            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }
    }
}
