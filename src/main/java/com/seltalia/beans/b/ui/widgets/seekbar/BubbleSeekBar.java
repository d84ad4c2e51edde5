package com.seltalia.beans.b.ui.widgets.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Horizontal progress bar for the step count (StepView). */
public class BubbleSeekBar extends ProgressBar {
    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        // The horizontal style makes it draw as a bar rather than a spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setmMax(int max) {
        setMax(max);
    }
}
