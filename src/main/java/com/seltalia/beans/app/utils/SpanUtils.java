package com.seltalia.beans.app.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds styled text piece by piece: append starts a piece, and the setters style the piece
 * appended last. create returns the text; when made with a TextView, create also puts the text on
 * it and makes its click spans work.
 */
public class SpanUtils {

    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start = 0;
    private final List<Object> pendingSpans = new ArrayList<>();

    public SpanUtils() {
        this(null);
    }

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        applyPending();
        start = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        pendingSpans.add(new ForegroundColorSpan(color));
        return this;
    }

    /** Text size of the last piece, in pixels. */
    public SpanUtils setFontSize(int size) {
        pendingSpans.add(new AbsoluteSizeSpan(size));
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        pendingSpans.add(clickSpan);
        return this;
    }

    public SpannableStringBuilder create() {
        applyPending();
        if (textView != null) {
            textView.setText(builder);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return builder;
    }

    private void applyPending() {
        for (Object span : pendingSpans) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        pendingSpans.clear();
    }
}
