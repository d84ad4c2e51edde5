package com.seltalia.beans.b.ui.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.seltalia.beans.b.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The download button of the try-play dialog: its bar grows with the download's percentage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressButtonTest {

    @Test
    public void downloadProgressFillsTheButtonFromTheLeft() {
        // NATIVE graphics mode makes draw paint real pixels that can be read back.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Start and end are both red, so the filled part is solid red whatever gradient is used.
        // The track is blue, and a zero radius keeps the edges square.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.progressBackColor, "#0000FF")
                .addAttribute(R.attr.progressStartColor, "#FF0000")
                .addAttribute(R.attr.progressEndColor, "#FF0000")
                .addAttribute(R.attr.buttonCornerRadius, "0dp")
                .build();
        ProgressButton button = new ProgressButton(activity, attrs);
        // as NewPeopleDialog drives it while an app downloads
        button.setMaxProgress(100);
        button.setProgress(40);

        button.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        // Fills 40 of 100 across 200 px, so the bar covers x 0–79. Pixel 70 falls inside it and
        // pixel 90 falls on the track.
        button.layout(0, 0, 200, 40);
        Bitmap bitmap = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));

        assertEquals(Color.RED, bitmap.getPixel(70, 20));   // inside the first 40 %
        assertEquals(Color.BLUE, bitmap.getPixel(90, 20));  // the track beyond it
    }
}
