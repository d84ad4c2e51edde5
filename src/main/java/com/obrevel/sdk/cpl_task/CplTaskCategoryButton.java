package com.obrevel.sdk.cpl_task;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A category tab above the home CPL list; the selected one is shown orange and bold.
 */
public class CplTaskCategoryButton extends TextView {
    public CplTaskBean bean;

    public CplTaskCategoryButton(Context context, CplTaskBean bean) {
        super(context);
        this.bean = bean;
        // 12 dp horizontally and 6 dp vertically. For example, density 3 gives 36 and 18 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setText(bean.category);
        // Calls the override, so a new button starts grey and normal weight.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        // Colour and weight always follow the selected state.
        super.setSelected(selected);
        setTextColor(selected ? Color.parseColor("#FC6E51") : Color.parseColor("#767676"));
        setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
