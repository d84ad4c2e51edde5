/*
 * Plays an animated GIF, decoded into an android.graphics.Movie, by drawing one frame per onDraw
 * and scheduling the next redraw while the view is visible. The movie comes from the gif XML
 * attribute or from setMovieResource or setMovie, and onMeasure recomputes the factors that
 * stretch it to the view. Frame time is the uptime elapsed since startTime, modulo the movie's
 * duration. setPaused shifts startTime so that resuming continues from the frame shown. The
 * visibility callbacks update the visible flag, which gates invalidateIfVisible and so stops the
 * redraw loop while the view is hidden.
 */
package com.obrevel.sdk.customer_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.obrevel.sdk.R;

public class GifView extends ImageView {

    public boolean visible = true;
    //Paused status
    public volatile boolean paused = false;
    public Movie movie;
    /**
     * Uptime of the moment the playback clock treats as frame 0; 0 means playback has not started,
     * so the first unpaused draw sets it.
     */
    public long startTime;
    public int movieResId = -1;
    /**
     * Current frame position in milliseconds within the movie, set by onDraw while playing or by
     * setMovieTime.
     */
    public int movieTime;

    /**
     * Independent per-axis factors, so the movie fills the view without keeping its aspect ratio;
     * updateScale leaves them unchanged when any dimension is not positive.
     */
    public float scaleX;
    public float scaleY;

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.gifViewStyle);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Renders the view in a software layer; updateScale sets this again each time it runs with
        // a movie.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifView,
                defStyleAttr, R.style.Widget_GifView);
        // -1 marks that no resource was given, and in that case no movie is decoded here.
        movieResId = a.getResourceId(R.styleable.GifView_gif, -1);
        paused = a.getBoolean(R.styleable.GifView_paused, false);
        a.recycle();

        if (movieResId != -1) {
            movie = Movie.decodeStream(getResources().openRawResource(movieResId));
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // visible is a single flag, overwritten by whichever of the three callbacks or onLayout
        // ran last.
        visible = screenState == SCREEN_STATE_ON;
        invalidateIfVisible();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = (visibility == VISIBLE);
        invalidateIfVisible();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = (visibility == VISIBLE);
        invalidateIfVisible();
    }

    public void updateScale() {
        if (movie != null) {
            int width = movie.width();
            int height = movie.height();
            int viewWidth = getMeasuredWidth();
            int viewHeight = getMeasuredHeight();
            if (height > 0 && width > 0 && viewHeight > 0 && viewWidth > 0) {
                // Example: a 200×100 movie in a 600×600 view gives a scaleX of 3 and a scaleY of
                // 6.
                scaleX = viewWidth * 1f / width;
                scaleY = viewHeight * 1f / height;
            }
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateScale();
    }

    public final void drawMovie(Canvas canvas) {
        movie.setTime(movieTime);
        canvas.save();
        canvas.scale(scaleX, scaleY);
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (movie != null) {
            if (!paused) {
                long now = SystemClock.uptimeMillis();

                if (startTime == 0) {
                    startTime = now;
                }

                int duration = movie.duration();
                if (duration <= 0) {
                    // A movie that reports no duration is treated as 1000 ms long, so the modulo
                    // below never divides by zero.
                    duration = 1000;
                }

                // Example: 2500 ms elapsed on a 1000 ms movie gives a frame time of 500, so
                // playback loops.
                movieTime = (int) ((now - startTime) % duration);

                drawMovie(canvas);
                // This self-invalidation is the animation loop; it stops once visible is false.
                invalidateIfVisible();
            } else {
                // A paused draw keeps showing movieTime without advancing it or scheduling another
                // frame.
                drawMovie(canvas);
            }
        } else {
            canvas.scale(1.0f, 1.0f);
            super.onDraw(canvas);
        }
    }

    public final void invalidateIfVisible() {
        if (visible) {
            // postInvalidateOnAnimation, available from API 16, times the redraw to the next
            // display frame; older versions invalidate at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Resets visible from this view's own visibility on each layout, so a value set earlier by
        // a window or ancestor callback can be overwritten here.
        visible = (getVisibility() == VISIBLE);
    }

    public void setMovieResource(int movieResId) {
        this.movieResId = movieResId;
        setMovie(Movie.decodeStream(getResources().openRawResource(this.movieResId)));
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        if (this.movie != null) {
            updateScale();
            // Clears the background and the image bitmap so that only the movie is visible.
            setBackgroundDrawable(null);
            setImageBitmap(null);
            setBackgroundResource(0);
        }
        invalidateIfVisible();
    }

    public void setMovieTime(int time) {
        // Redraws at the new position; while playing, onDraw recomputes movieTime from the clock,
        // so the new position holds only while paused.
        movieTime = time;
        invalidate();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            // Backdates startTime by the current frame time: with movieTime 300, the next draw
            // finds now - startTime = 300 plus any new elapsed time, continuing from the paused
            // frame.
            startTime = SystemClock.uptimeMillis() - movieTime;
        }
        invalidate();
    }
}
