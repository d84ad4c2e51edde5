package cc.ads;

import androidx.annotation.Nullable;

/**
 * Source of page-indicator animation values.
 */
public interface AnimationValueSource {

    interface AnimationListener {
        /**
         * Called with each new animation value, which may be null.
         */
        void onValueUpdated(@Nullable Indicator value);
    }
}
