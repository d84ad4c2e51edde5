/*
 * Combines a countdown view and a red-packet icon inflated from one layout, and passes the
 * countdown's finish event on to an optional listener. The play controls delegate to the inner
 * countdown and keep an isPlaying flag, which start and reset raise and stop lowers. The icon's
 * looping shake animation is held in rope: showRedbox creates it, stopAnim and stopRedbox halt it,
 * startAnim restarts it only once showRedbox has run, and onDestroy drops it.
 */
package com.seltalia.beans.b.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.seltalia.beans.b.R;

public class CountDownVideoView extends LinearLayout{
    private ImageView ivCountVedioRedbox;
    private CountDownView cdCountVedioView;
    private YoYo.YoYoString rope;  //红包动画
    private CountDownVideoListener countDownVideoListener;
    private boolean isPlaying=false;
    public CountDownVideoView(Context context) {
        this(context,null);
    }

    public CountDownVideoView(Context context,@Nullable AttributeSet attrs){
        this(context,attrs,0);
    }

    public CountDownVideoView(Context context,@Nullable AttributeSet attrs,int defStyleAttr){
        super(context, attrs,defStyleAttr);
        // initView must run first so that cdCountVedioView exists before initListener registers on
        // it.
        initView(context);
        initListener();
    }

    private void initListener() {
        cdCountVedioView.setOnLoadingFinishListener(new CountDownView.OnLoadingFinishListener() {
            @Override
            public void finish() {
                // Finish events that arrive before a listener is set are dropped.
                if (countDownVideoListener!=null){
                    countDownVideoListener.finish();
                }

            }
        });

    }

    private void initView(Context context){
        // Passing this as the root attaches the layout's children directly to this LinearLayout.
        View view = View.inflate(context, R.layout.view_countdown_vedio,this);
        ivCountVedioRedbox =view.findViewById(R.id.iv_count_redbox);
        cdCountVedioView=view.findViewById(R.id.cd_count_vedio);
    }

    public boolean isPlaying(){
        return isPlaying;
    }

    public void onDestroy(){
        if (ivCountVedioRedbox!=null){
            if (rope!=null){
                rope.stop();
                // With rope cleared, startAnim does nothing until showRedbox runs again.
                rope=null;
            }
        }

    }

    public void pause(){
        cdCountVedioView.pause();
    }

    public void reset(){
        cdCountVedioView.reset();
        // Unlike pause or resume, reset also marks the view as playing.
        isPlaying=true;
    }

    public void resume(){
        cdCountVedioView.resume();
    }

    public void setCountDownVideoListener(CountDownVideoListener countDownVideoListener) {
        this.countDownVideoListener = countDownVideoListener;
    }

    public void setRedpkgImg(int img){
        ivCountVedioRedbox.setImageResource(img);
    }

    public void setTime(int time){
        cdCountVedioView.setTime(time);
    }

    public void showRedbox(){
        if (ivCountVedioRedbox!=null ){
            rope=null;
            rope = YoYo.with(Techniques.Tada) //红包图标循环晃动动画
                    .duration(600)
                    .repeat(YoYo.INFINITE)
                    .playOn(ivCountVedioRedbox);
        }
    }

    public void start(){
        cdCountVedioView.start();
        isPlaying=true;//开始这个view才算在播放
    }

    public void startAnim(){
        // Needs an existing rope that has stopped, so calling this before showRedbox or after
        // onDestroy does nothing.
        if (rope!=null&&!rope.isRunning()){
            showRedbox();
        }
    }

    public void stop(){
        stopStatus();
        // Calls the inner view directly rather than this.reset, so isPlaying stays false.
        cdCountVedioView.reset();
        cdCountVedioView.pause();

    }

    public void stopAnim(){
        if (rope!=null&&rope.isRunning()){
            rope.stop();
        }
    }

    public void stopRedbox(){
        if (ivCountVedioRedbox!=null){
            if (rope!=null){
                // Unlike onDestroy, rope is kept, so startAnim can restart the shake later.
                rope.stop();
            }
        }
    }
    public void stopStatus() {
        isPlaying=false;
    }

    public interface CountDownVideoListener{
        void finish();
    }

}
