/*
 * Plays a bundled raw sound through a singleton. getInstance updates the shared application
 * Context on every call. play builds a fresh MediaPlayer each time, and stop stops and releases
 * the most recent one.
 */
package com.seltalia.beans.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;

public class SoundPlayer {
    private SoundPool soundPool;
    private static SoundPlayer instance;
    private static Context context;
    private MediaPlayer mediaPlayer;

    @SuppressLint("NewApi")

    private SoundPlayer(Context context) {
        // The SoundPool is created and the same raw sound is loaded at priority 1 when the
        // instance is first built.
        soundPool = new SoundPool.Builder().build();
        soundPool.load(context, R.raw.goldvoice1, 1);

    }

    public static SoundPlayer getInstance() {
        context = WenshuApplication.getContext();
        if (instance == null) {
            instance = new SoundPlayer(context);
        }
        return instance;
    }

    public void play() {
        // Each call replaces the stored player reference, so stop only reaches the player created
        // by the latest play.
        mediaPlayer = MediaPlayer.create(context, R.raw.goldvoice1);
        if(mediaPlayer!=null){
            mediaPlayer.start();
        }
    }
    public void stop(){
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
