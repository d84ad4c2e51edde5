/*
 * Undimmed dialog, centred on screen, that shows a progress spinner and an optional text row. It
 * is built entirely in the constructor from an inflated layout. setLoadText then toggles the text
 * row.
 */
package com.seltalia.beans.b.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltalia.beans.b.R;

public class LoadingDialog extends Dialog {

    private Context mContext;
    private LayoutInflater inflater;
    private TextView loadtext;
    private LinearLayout loading_ll;
    private WindowManager.LayoutParams lp;

    public LoadingDialog(final Context ctx) {
        super(ctx, R.style.dialog);           //将自定义的style传入
        mContext = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so layout_* attributes on the layout's root are not applied.
        View layout = inflater.inflate(R.layout.loadingdialog, null);
        // The spinner drawable is replaced only above API 22; older versions keep the drawable
        // from the layout.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.ufo_loading_refresh);//android6.0及以上替换loading图片
            ProgressBar pb = (ProgressBar) layout.findViewById(R.id.loading_bar);
            pb.setIndeterminateDrawable(drawable);
        }

        loadtext = (TextView) layout.findViewById(R.id.loading_text);
        loading_ll = (LinearLayout) layout.findViewById(R.id.loading_ll);

        setContentView(layout);             //这里的layout文件是自定义的Loading Dialog
        // The window attributes are read after setContentView and written back with setAttributes
        // so the gravity and dim changes take effect.
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;        //这里设置位置为居中
        lp.dimAmount = 0f;  //背景不变暗
        getWindow().setAttributes(lp);
    }

    public void setLoadText(String loadText){
        // Null or empty text hides the whole row rather than showing a blank label. Until this is
        // called, the row keeps the visibility given in the layout.
        if(TextUtils.isEmpty(loadText)){        //若不传数据，则不显示文字
            loading_ll.setVisibility(View.GONE);
        }else {
            loading_ll.setVisibility(View.VISIBLE);
            loadtext.setText(loadText);
        }
    }
}
