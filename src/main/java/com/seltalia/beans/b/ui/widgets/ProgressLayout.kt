/*
 * Inflates a layout holding a tick progress bar and five tappable box labels. It maps a raw
 * progress count onto the bar's piecewise scale and shows each box's count and status. Callers
 * feed it through setProgress and setStatus. A tap on a box reads the status that setSingleStatus
 * stored in the box's tag and reports the box index and status to the registered BoxListener. A
 * box needs a status set before it is tapped, since the click handler parses its tag as an Int.
 */
package com.seltalia.beans.b.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cc.ads.CallGate

import com.seltalia.beans.b.R
import com.seltalia.beans.b.mvp.model.CashoutChallengeBean

class ProgressLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null,
                                               defStyle: Int = 0) : FrameLayout(ctx, attrs, defStyle), View.OnClickListener {

    private lateinit var tickProgress: TickProgress

    private lateinit var titleView1: TextView

    private lateinit var titleView2: TextView

    private lateinit var titleView3: TextView

    private lateinit var titleView4: TextView

    private lateinit var titleView5: TextView

    /**
     * Indices 0 to 4 map to the five labels in order; any other index gives null, which
     * setSingleStatus then ignores through its safe calls.
     */
    private fun getBoxView(index: Int): TextView? {
        when (index) {
            0-> return titleView1
            1-> return titleView2
            2-> return titleView3
            3-> return titleView4
            4-> return titleView5
        }
        return null
    }

    init {
        // inflate attaches the layout to this FrameLayout and returns this view, so the children
        // are looked up from it.
        val view = inflate(context, R.layout.layout_progress, this)
        titleView1 = view.findViewById(R.id.tv_box1)
        titleView2 = view.findViewById(R.id.tv_box2)
        titleView3 = view.findViewById(R.id.tv_box3)
        titleView4 = view.findViewById(R.id.tv_box4)
        titleView5 = view.findViewById(R.id.tv_box5)

        tickProgress = view.findViewById(R.id.tick_progress)
        initListener()
    }

    private fun initListener() {
        titleView1.setOnClickListener(this)
        titleView2.setOnClickListener(this)
        titleView3.setOnClickListener(this)
        titleView4.setOnClickListener(this)
        titleView5.setOnClickListener(this)
    }

    interface BoxListener {
        fun clickBox(boxIndex: Int, status: Int)
    }

    /**
     * Stays null until setBoxListener is called; taps before then reach no one because of the safe
     * call.
     */
    private var mBoxListener: BoxListener? = null

    fun setBoxListener(boxListener: BoxListener) {
        mBoxListener = boxListener
    }

    /**
     * Each range is scaled linearly into its own slice of the bar, with steeper slices for small
     * counts. For example, 300 falls in 101..500 and gives 0.3 + 0.3 * (200 / 400) = 0.45, while
     * 1000 gives exactly 1.0.
     */
    fun setProgress(progress: Int) {
        var progressValue: Float
        progressValue = when (progress) {
            in 0..10 -> {
//                0.0f ~ 0.1f
                0.1f * (progress / 10.0f)
            }
            in 11..50 -> {
//                0.1f ~ 0.2f
                0.1f + 0.1f * ((progress - 10) / 40.0f)
            }
            in 51..100 -> {
//                0.2f ~ 0.3f
                0.2f + 0.1f * ((progress - 50) / 50.0f)
            }
            in 101..500 -> {
//                0.3f ~ 0.6f
                0.3f + 0.3f * ((progress - 100) / 400.0f)
            }
            in 501..1000 -> {
//                0.6f ~ 1.0f
                0.6f + 0.4f * ((progress - 500) / 500.0f)
            }
            else -> {
                // Counts below 0 or above 1000 show an empty bar instead of a full one.
                0.0f
            }
        }
        tickProgress.setProgress(progressValue)
    }

    /**
     * Shows the count with a suffix and keeps the status in the tag for onClick. The drawable goes
     * below the text. A status outside 0 to 2 keeps the new text and tag but leaves the old
     * drawable.
     */
    fun setSingleStatus(index: Int, status: Int, count: Int) {
        val titleView = getBoxView(index)
        titleView?.text = "${count}人"
        titleView?.tag = status

        when (status) {
//            0 待开始 1可以开启 2已开启
            0 -> {
                titleView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(context, R.mipmap.ic_box_gray))
            }
            1 -> {
                titleView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(context, R.mipmap.ic_box_close))
            }
            2 -> {
                titleView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(context, R.mipmap.ic_box_open))
            }
        }
    }

    override fun onClick(v: View?) {
        // When CallGate.isFastClick(v) returns true, the click is dropped before the listener is called.
        if (CallGate.isFastClick(v)) return
        // Each box id sends the same index that getBoxView uses. The status comes from the tag, so
        // toInt throws if no status was ever set.
        when (v?.id) {
            R.id.tv_box1 -> {
                mBoxListener?.clickBox(0, v.tag.toString().toInt())
            }
            R.id.tv_box2 -> {
                mBoxListener?.clickBox(1, v.tag.toString().toInt())
            }
            R.id.tv_box3 -> {
                mBoxListener?.clickBox(2, v.tag.toString().toInt())
            }
            R.id.tv_box4 -> {
                mBoxListener?.clickBox(3, v.tag.toString().toInt())
            }
            R.id.tv_box5 -> {
                mBoxListener?.clickBox(4, v.tag.toString().toInt())
            }
        }
    }

    /**
     * List entries go to boxes 0, 1, 2 and so on in order. Entries past the fifth are ignored
     * because getBoxView returns null for them, and boxes beyond a shorter list keep their earlier
     * state.
     */
    fun setStatus(dataList: List<CashoutChallengeBean.ListDTO>) {
        val size = dataList.size
        for (i in 0 until size) {
            setSingleStatus(i, dataList[i].status, dataList[i].needCount)
        }
    }
}
