package com.seltalia.beans.b.ui.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text field of the phone login screens. A phone-type field shows the number grouped 3-4-4 with
 * spaces (13 characters for 11 digits), which the screens check and strip before sending.
 */
public class ClearEditText extends AppCompatEditText {
    public ClearEditText(Context context) {
        super(context);
        groupPhoneDigits();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        groupPhoneDigits();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        groupPhoneDigits();
    }

    private void groupPhoneDigits() {
        // The class is read once, at construction, from the XML attributes. A later setInputType
        // adds or removes no watcher.
        if ((getInputType() & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_PHONE) {
            return;
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every space is stripped first, so the groups are rebuilt from scratch after any
                // edit: 12345678901 becomes "123 4567 8901".
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // Spaces go before the fourth and eighth digit only. Digits past the eleventh
                    // follow with no further space.
                    if (i == 3 || i == 7) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                // s.replace fires this watcher again. The equality check ends that second pass
                // without another change.
                if (!grouped.toString().equals(s.toString())) {
                    s.replace(0, s.length(), grouped);
                }
            }
        });
    }
}
