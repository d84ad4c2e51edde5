/*
 * Measures the first two children against the available width and, when the first would crowd out
 * the second, caps the first one's max width so both fit. The children are captured after
 * inflation, but onMeasure reads them again by index and treats the first as a TextView.
 */
package com.seltalia.beans.b.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

public class CustomFlowView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var mMeasureWidth = 0
    private var mMeasureHeight = 0

    private lateinit var mFirstView: View
    private lateinit var mSecondView: View

    override fun onFinishInflate() {
        super.onFinishInflate()
        mFirstView = getChildAt(0)
        mSecondView = getChildAt(1)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //检查子View的数量
        if (childCount == 0) {
            return
        }
        mMeasureWidth = MeasureSpec.getSize(widthMeasureSpec)
        mMeasureHeight = MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val firstChild = getChildAt(0)
        val secondChild = getChildAt(1)
        // EXACTLY widths become AT_MOST so children report their natural width instead of filling
        // the parent.
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(mMeasureWidth,
            if (widthMode == MeasureSpec.EXACTLY) MeasureSpec.AT_MOST else widthMode)
        val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mMeasureHeight, heightMode)

        firstChild.measure(childWidthMeasureSpec, childHeightMeasureSpec)
        secondChild.measure(childWidthMeasureSpec, childHeightMeasureSpec)

        val view1Width = firstChild.measuredWidth
        val secondWidth = secondChild.measuredWidth
        //第一个子View过宽时，限制其最大宽度，给第二个子View留出位置
        if (view1Width > mMeasureWidth - secondWidth) {
            // The cap is applied in a posted runnable, so it takes effect after this measure pass
            // and requests a new layout.
            firstChild.post {
                (firstChild as TextView).maxWidth = mMeasureWidth - secondWidth -
                        firstChild.paddingStart - firstChild.paddingEnd }
        }
    }
}
