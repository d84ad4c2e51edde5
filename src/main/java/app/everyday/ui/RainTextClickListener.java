/*
 * Counts taps during the rain game. Each tap raises the activity's rainClicks counter, shows it as
 * "+n" and restarts the given animator. It also sets a cheer image on rainView, chosen by how many
 * taps have been made so far.
 */
package app.everyday.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.everyday_188.Everyday188Activity;

import java.util.Random;

import common.util.TextBuilder;

public class RainTextClickListener implements View.OnClickListener
{
    public final Everyday188Activity activity;
    public final TextView counterText;
    public final ValueAnimator animator;
    public final View rainView;

    public RainTextClickListener(Everyday188Activity activity, TextView counterText, ValueAnimator animator, View rainView)
    {
        this.activity = activity;
        this.counterText = counterText;
        this.animator = animator;
        this.rainView = rainView;
    }

    @Override
    public void onClick(View v)
    {
        // The count lives on the activity, so it is shared by every listener instance and is not
        // reset here.
        activity.rainClicks++;
        counterText.setText(TextBuilder.create("+").append(activity.rainClicks).toString());
        animator.start();
        // Tiers: taps 1 to 4 show good, 5 to 9 great, 10 to 14 comeon, and 15 to 19 quick. For
        // example, tap 12 shows comeon.
        if (activity.rainClicks < 5)
        {
            rainView.setBackgroundResource(R.mipmap.tt_rain_text_good);
        }
        else if (activity.rainClicks < 10)
        {
            rainView.setBackgroundResource(R.mipmap.tt_rain_text_great);
        }
        else if (activity.rainClicks < 15)
        {
            rainView.setBackgroundResource(R.mipmap.tt_rain_text_comeon);
        }
        else if (activity.rainClicks < 20)
        {
            rainView.setBackgroundResource(R.mipmap.tt_rain_text_quick);
        }
        else
        {
            // from 20 clicks on, every fifth click shows a random text
            if (activity.rainClicks % 5 == 0)
            {
                // Taps 21 to 24 keep the image last set, while tap 25 picks one of these four at
                // random.
                int[] resArr = new int[]
                        {
                                R.mipmap.tt_rain_text_good,
                                R.mipmap.tt_rain_text_great,
                                R.mipmap.tt_rain_text_comeon,
                                R.mipmap.tt_rain_text_quick
                        };
                try
                {
                    // nextInt(4) returns 0 to 3, which always indexes inside this four-entry
                    // array.
                    rainView.setBackgroundResource(resArr[new Random().nextInt(4)]);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
