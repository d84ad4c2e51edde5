/*
 * Custom FrameLayout that inflates view_task_ceter_title into itself and keeps the root bg
 * ConstraintLayout for sizing.
 */
package com.seltalia.beans.b.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltalia.beans.b.R

class TaskCeterTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    private var bg: ConstraintLayout? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_task_ceter_title, this).apply {
            bg = findViewById(R.id.bg)

        }
    }

    /**
     * Sets bg's layout height to its current width, which is 0 before the first layout pass.
     */
    private fun calculateView() {
        val width = bg?.width
        bg?.apply {
            val params = layoutParams
            params?.height = (bg?.width ?: (0.71).toInt() * 0).toInt()
        }
    }
}
