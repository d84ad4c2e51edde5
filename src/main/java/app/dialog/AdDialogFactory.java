/*
 * Builds and shows a non-cancelable, full-width, dimmed ad dialog from an inflated layout. It
 * fills in the title, reward and HTML subtitle, then picks between a confirm-button layout and a
 * close-only layout. The confirm tap goes through DismissOnClickListener. The close control runs a
 * countdown through CountdownBinding, which attaches the close listener when the countdown
 * finishes. A stage list and a home entry tile appear only when their arguments are non-null, and
 * the dialog is returned so callers can dismiss it themselves.
 */
package app.dialog;

import app.question.task.ui.StageListAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.imageload.ImageLoader;
import app.util.ScreenUtils;
import app.util.StringUtils;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.utils.HomeEntryBean;

import java.util.List;

public class AdDialogFactory {

    public static AlertDialog showAdDialog(Activity activity,
                                           boolean isLight,
                                           int bgResourceId,
                                           String title, String reward, String subtitle, List stages,
                                           boolean withConfirm, boolean withVideo, HomeEntryBean entry,
                                           String confirmLabel, View.OnClickListener confirmListener,
                                           boolean withClose, String closeLabel, View.OnClickListener closeListener) {
        // Show is attempted before any setup; if it throws, the dialog is returned without a
        // content view or any configuration.
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AlertDialogCustom).create();
        try {
            dialog.show();
        } catch (Exception e) {
            return dialog;
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Window attributes are changed only after show, once the window exists; the width is set
        // to the full screen width from ScreenUtils.
        WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
        windowParams.dimAmount = 0.8F;
        windowParams.width = ScreenUtils.getInstance().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(windowParams);
        View contentView = View.inflate(activity, R.layout.obrevel_ad_dialog, null);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.obrevel_transparency_drawable);
        dialog.setContentView(contentView);
        View ivLogo = contentView.findViewById(R.id.iv_logo);
        // Zero means no override, so the logo keeps the background from the layout.
        if (bgResourceId != 0) {
            ivLogo.setBackgroundResource(bgResourceId);
        }
        View layoutRoot = contentView.findViewById(R.id.layout_root);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvSubtitle = (TextView) contentView.findViewById(R.id.tv_subtitle);
        TextView tvReward = (TextView) contentView.findViewById(R.id.tv_reward);
        tvTitle.setText(title);
        // A failure in Html.fromHtml is only logged, and the subtitle keeps whatever text the
        // layout gives it.
        try {
            tvSubtitle.setText(Html.fromHtml(subtitle));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvReward.setText(reward);
        View layoutConfirm = contentView.findViewById(R.id.layout_confirm);
        View symbolVideo = contentView.findViewById(R.id.symbol_video);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        View btnConfirm = contentView.findViewById(R.id.btn_confirm);
        ListView listView = (ListView) contentView.findViewById(R.id.lv);
        View listviewLayout = contentView.findViewById(R.id.layout_lv);
        // The light style swaps the root background and darkens the title and subtitle; otherwise
        // the colours come from the layout.
        if (isLight) {
            layoutRoot.setBackgroundResource(R.drawable.public_pop_bg);
            tvTitle.setTextColor(Color.parseColor("#383838"));
            tvSubtitle.setTextColor(Color.parseColor("#888888"));
        }
        CountDownTextView btnClose = (CountDownTextView) contentView.findViewById(R.id.btn_close);
        CountDownTextView btnClose2 = (CountDownTextView) contentView.findViewById(R.id.btn_close2);
        // By default the countdown runs on btnClose; with a confirm button, btnClose is hidden and
        // btnClose2 takes the countdown instead.
        CountDownTextView countdownView = btnClose;
        if (withConfirm) {
            layoutConfirm.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(confirmLabel)) {
                tvConfirm.setText(confirmLabel);
            }
            if (withVideo) {
                symbolVideo.setVisibility(View.VISIBLE);
            } else {
                symbolVideo.setVisibility(View.GONE);
            }
            // The confirm listener runs first and then the dialog dismisses; a null listener just
            // dismisses.
            btnConfirm.setOnClickListener(new DismissOnClickListener(confirmListener, dialog));
            countdownView = btnClose2;
        } else {
            layoutConfirm.setVisibility(View.GONE);
        }
        // withClose only toggles visibility; the countdown below still starts, so a hidden close
        // view still gets its click listener when it finishes.
        if (withClose) {
            countdownView.setVisibility(View.VISIBLE);
        } else {
            countdownView.setVisibility(View.GONE);
        }
        // closeLabel is used only when the countdown view is btnClose2; for btnClose, only the
        // listener and dialog matter.
        CountdownBinding callback = new CountdownBinding(countdownView, closeLabel, closeListener, dialog);
        countdownView.startCountDown(4L, 1000L, callback);
        // Only null hides the list area; an empty list still shows it, with no rows.
        if (stages == null) {
            listviewLayout.setVisibility(View.GONE);
        } else {
            listviewLayout.setVisibility(View.VISIBLE);
            listView.setAdapter(new StageListAdapter(stages));
        }
        if (entry != null) {
            View layoutEntry = contentView.findViewById(R.id.layout_entry);
            TextView tvEntryTitle = (TextView) contentView.findViewById(R.id.tv_entry_title);
            layoutEntry.setVisibility(View.VISIBLE);
            tvEntryTitle.setText(entry.title);
            // The entry image loads into the tile itself; tapping the tile launches the entry and
            // dismisses the dialog.
            ImageLoader.getInstance().load(entry.url, layoutEntry);
            layoutEntry.setOnClickListener(new EntryClickListener(entry, activity, dialog));
        }
        return dialog;
    }
}
