/*
 * Draws a speedometer-style gauge: a grey 240° track, evenly spaced ticks labelled from mTexts, a
 * blue triangular pointer over a blue hub, and a blue arc filled in proportion to mVelocity.
 * onMeasure must run before onDraw, because it sets the padding, radius, center, arc bounds and
 * pointer length that drawing reads. setVelocity is the only way to change mVelocity; it accepts
 * values within mMin..mMax and schedules a redraw. getCoordinatePoint turns a radius and an angle
 * into a screen point for the labels and the pointer.
 */
package com.seltalia.beans.b.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import cc.ads.MathUtils
import java.util.Locale

class LightDashboradView : View {

    private var mCenterX = 0f
    private var mCenterY = 0f

    private var mPadding: Int = 0
    /**
     * Angles follow the Canvas convention: 0° points right and grows clockwise. So 150° starts the
     * dial at lower left, and 150 + 240 = 390° ends it at lower right, leaving a 120° gap at the
     * bottom.
     */
    private var mStartAngle = 150f//开始角度
    private var mSweepAngle = 240f//扫过角度
    private var mRadius: Int = 0//仪表盘半径

    /**
     * Distance from the center to the pointer tip; onMeasure sets it to mRadius minus 40dp.
     */
    private var mPLRadius = 0//指针长半径
    private var mPSRadius = 0//指针短半径

    private var mMax = 100//最大值
    private var mMin: Int = 0//最小值
    /**
     * With the default sweep each big section spans 240 / 8 = 30°. The label loop reads mSection +
     * 1 entries of mTexts, so the array must hold at least that many.
     */
    private var mSection = 8//大格数
    private var mPortion = 4//一个大格有几个小格
    private var mHeaderText = ""//表盘显示文字
    /**
     * Starts at mMin, so the pointer rests at the start angle until setVelocity changes it.
     */
    private var mVelocity = mMin//表盘指针值
    private var mReadSpeed = 0f
    private var mSpeed = mVelocity.toFloat()
    private var mReadSpeedStr = "KB/s"

    private lateinit var mTexts: Array<String>
    private lateinit var mContext: Context

    private var mStrokeWidth = 0f
    private var mLength1: Int = 0 //长刻度的相对于圆弧的长度
    private var mLength2: Int = 0 //刻度文字相对于圆弧的位置

    private lateinit var mPaint: Paint
    private lateinit var mRectFArc: RectF
    private lateinit var mPath: Path
    private lateinit var mRectFInnerArc: RectF
    private lateinit var mRectText: Rect

    /**
     * Both converters use the system display metrics and truncate toward zero; for example, 3dp at
     * density 2.75 gives 8 px.
     */
    private fun dp2px(dp: Int): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()
    private fun sp2px(sp: Int): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), Resources.getSystem().displayMetrics).toInt()

    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr) {
        this.mContext = context
        mStrokeWidth = dp2px(3).toFloat()
        // A long tick is 15dp plus one stroke width, and labels sit a further 8dp inward, at
        // radius mRadius - mLength2.
        mLength1 = (dp2px(15) + mStrokeWidth).toInt()
        mLength2 = mLength1 + dp2px(8)

        mPaint = Paint()
        mPaint.isAntiAlias = true
        mRectFArc = RectF()
        mPath = Path()
        mRectFInnerArc = RectF()
        mRectText = Rect()

        // Nine labels, one per tick from index 0 to mSection.
        mTexts = arrayOf("0", "1", "2", "5", "10", "20", "50", "80", "100")
    }

    /**
     * 根据角度等到圆弧上的点坐标
     * @param angle:角度（顺时针，水平方向向右是0度，垂直方向向下是90度）
     */
    fun getCoordinatePoint(radius: Int, angle: Float): Array<Float> {

        // Each branch reduces the angle to an acute one and picks signs by quadrant; y grows
        // downward, so angles under 180° land below the center. For example, 150° uses 30°, giving
        // (cx - 0.866r, cy + 0.5r).
        val point: Array<Float> = arrayOf(0f, 0f)
        val newAngle: Double
        if (angle < 90) {
            newAngle = Math.toRadians(angle.toDouble())
            point[0] = (mCenterX + radius * Math.cos(newAngle)).toFloat()
            point[1] = (mCenterY + radius * Math.sin(newAngle)).toFloat()
        } else if (angle == 90f) {
            point[0] = mCenterX
            point[1] = mCenterY + radius
        } else if (angle > 90 && angle < 180) {
            newAngle = (180 - angle) * Math.PI / 180
            point[0] = (mCenterX - radius * Math.cos(newAngle)).toFloat()
            point[1] = (mCenterY + radius * Math.sin(newAngle)).toFloat()
        } else if (angle == 180f) {
            point[0] = mCenterX - radius
            point[1] = mCenterY
        } else if (angle > 180 && angle < 270) {
            newAngle = (angle - 180) * Math.PI / 180
            point[0] = (mCenterX - radius * Math.cos(newAngle)).toFloat()
            point[1] = (mCenterY - radius * Math.sin(newAngle)).toFloat()
        } else if (angle == 270f) {
            point[0] = mCenterX
            point[1] = mCenterY - radius
        } else {
            newAngle = (360 - angle) * Math.PI / 180
            point[0] = (mCenterX + radius * Math.cos(newAngle)).toFloat()
            point[1] = (mCenterY - radius * Math.sin(newAngle)).toFloat()
        }
        return point
    }

    /**
     * 获取表盘指针值
     */
    fun getVelocity(): Int {
        return mVelocity
    }

    fun getmMax(): Int {
        return mMax
    }

    fun getmPortion(): Int {
        return mPortion
    }

    fun getmSection(): Int {
        return mSection
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        mPaint.style = Paint.Style.STROKE
        var lineSpace = 0 //文字行间距
        // The track stroke is four times the base stroke; the ticks below use the base width.
        mPaint.strokeWidth = mStrokeWidth * 4

        mPaint.color = Color.parseColor("#E2E2E2")
        canvas.drawArc(mRectFArc, mStartAngle, mSweepAngle, false, mPaint)

        // 绘制首尾长刻度线
        val startX1 = (mStrokeWidth + mPadding + mRadius * (1 - Math.cos(Math.toRadians((mStartAngle - 180).toDouble())))).toFloat()
        val startY1 = (mStrokeWidth + mPadding + mRadius * (1 - Math.sin(Math.toRadians((mStartAngle - 180).toDouble())))).toFloat()
        val startX2 = (mStrokeWidth + mPadding + mRadius - (mRadius - mLength1) * Math.cos(Math.toRadians((mStartAngle - 180).toDouble()))).toFloat()
        val startY2 = (mStrokeWidth + mPadding + mRadius - (mRadius - mLength1) * Math.sin(Math.toRadians((mStartAngle - 180).toDouble()))).toFloat()

        // The tick is drawn once, then the canvas is rotated by one section angle around the
        // center mSection times to draw the rest, giving mSection + 1 ticks. restore undoes the
        // rotation before the labels are drawn.
        canvas.save()
        mPaint.strokeWidth = mStrokeWidth
        mPaint.color = Color.parseColor("#E2E2E2")
        canvas.drawLine(startX1, startY1, startX2, startY2, mPaint)//初始位置不变，旋转画布来进行绘制短刻度

        val 분할각 = mSweepAngle * 1.0f / mSection//角度等分
        if (mSection - 1 >= 0) {
            (0 until mSection).forEach {
                canvas.rotate(분할각, mCenterX, mCenterY)
                canvas.drawLine(startX1, startY1, startX2, startY2, mPaint)
            }
        }
        canvas.restore()

        // 绘制刻度文字
        mPaint.textSize = sp2px(14).toFloat()
        mPaint.style = Paint.Style.FILL
        mPaint.color = Color.parseColor("#E2E2E2")
        if (mSection >= 0) {
            (0..mSection).forEach {
                // Labels go at radius mRadius - mLength2, inside the ticks.
                val angle = mStartAngle + it * 분할각
                var coordinatePoint = getCoordinatePoint(mRadius - mLength2, angle)
                // Alignment depends on the label's side so that text extends toward the center.
                // With the defaults, index 0 (150°) is left-aligned, index 8 (390 % 360 = 30°) is
                // right-aligned, and index 4 (270°, top) is centered.
                val fixAngle = angle % 360
                if (fixAngle > 135 && fixAngle < 225) {
                    mPaint.textAlign = Paint.Align.LEFT
                } else if (fixAngle >= 0 && fixAngle < 45 || fixAngle > 315 && fixAngle <= 360) {
                    mPaint.textAlign = Paint.Align.RIGHT
                } else {
                    mPaint.textAlign = Paint.Align.CENTER
                }
                if (!TextUtils.isEmpty(mHeaderText)) {
                    mPaint.getTextBounds(mHeaderText, 0, mTexts[it].length, mRectText)
                }
                // lineSpace is the height kept in mRectText, which onMeasure fills from the bounds
                // of "0" at 14sp; the call above replaces it only when mHeaderText is non-empty.
                lineSpace = mRectText.height()
                // The two labels at each end move down by half a text height and the others by a
                // full height. Indices 3 and mSection - 3 (240° and 300° by default) also shift
                // half a height right and left respectively.
                if (it <= 1 || it >= mSection - 1) {
                    canvas.drawText(mTexts[it], coordinatePoint[0], coordinatePoint[1] + lineSpace / 2, mPaint)
                } else {
                    if (it == 3) {
                        canvas.drawText(mTexts[it], coordinatePoint[0] + lineSpace / 2, coordinatePoint[1] + lineSpace, mPaint)
                    } else if (it == (mSection - 3)) {
                        canvas.drawText(mTexts[it], coordinatePoint[0] - lineSpace / 2, coordinatePoint[1] + lineSpace, mPaint)
                    } else {
                        canvas.drawText(mTexts[it], coordinatePoint[0], coordinatePoint[1] + lineSpace, mPaint)
                    }
                }
            }
        }

        // 绘制指针
        mPaint.color = Color.parseColor("#E2E2E2")
        mPaint.style = Paint.Style.FILL
        // Maps the value linearly onto the sweep; with the defaults, 50 gives 150 + 240·50/100 =
        // 270°, straight up. The Float sweep keeps the division fractional.
        val pointerAngle = mStartAngle + mSweepAngle * (mVelocity - mMin) / (mMax - mMin)
        val pointerOffset = dp2px(18)
        mPath.reset()

        // The pointer is a triangle: its tip lies at mPLRadius along the pointer angle, and its
        // base corners lie 18dp from the center at right angles to it. The 24dp hub drawn next
        // covers the base.
        var point = getCoordinatePoint(mPLRadius, pointerAngle)
        mPath.moveTo(point[0], point[1])
        point = getCoordinatePoint(pointerOffset, pointerAngle - 90)
        mPath.lineTo(point[0], point[1])
        point = getCoordinatePoint(pointerOffset, pointerAngle + 90)
        mPath.lineTo(point[0], point[1])
        mPath.close()
        mPaint.color = Color.parseColor("#0097F7")
        canvas.drawPath(mPath, mPaint)

        // 实心圆
        mPaint.color = Color.parseColor("#0097F7")
        canvas.drawCircle(mCenterX, mCenterY, dp2px(24).toFloat(), mPaint)
        // 进度条
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = mStrokeWidth * 4
        mPaint.color = Color.parseColor("#0097F7")
        // The filled arc uses the same fraction as the pointer, so at 50 it sweeps 120° from the
        // start angle.
        canvas.drawArc(mRectFArc, mStartAngle, mSweepAngle * (mVelocity - mMin) / (mMax - mMin), false, mPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Takes the largest of the four paddings and applies it to every side so the dial stays
        // symmetric.
        mPadding = MathUtils.maxOfInt(MathUtils.maxOfInt(paddingLeft, paddingTop), MathUtils.maxOfInt(paddingRight, paddingBottom))
        setPadding(mPadding, mPadding, mPadding, mPadding)

        // Width defaults to 230dp unless the spec forces or limits it. The dial is laid out as a
        // square of that width, centered at width / 2 on both axes.
        val width = View.resolveSize(dp2px(230), widthMeasureSpec)
        mRadius = ((width - mPadding * 2 - mStrokeWidth * 2) / 2).toInt()
        mCenterX = width / 2f
        mCenterY = width / 2f

        // Height stops just below the arc ends: the y of the start-angle point plus two strokes
        // and 20 px. For example, width 600 with no padding and stroke 9 gives radius 291 and
        // center 300, so 300 + 0.5·291 + 18 + 20 = 483.
        setMeasuredDimension(width, (getCoordinatePoint(mRadius, mStartAngle)[1] + 2 * mStrokeWidth + 20).toInt())

        // Arc bounds are inset by three strokes, and the bottom also uses measuredWidth, which
        // keeps the oval a circle.
        mRectFArc.set(
                (paddingLeft + mStrokeWidth * 3), (paddingTop + mStrokeWidth * 3),
                (measuredWidth - paddingRight - mStrokeWidth * 3), (measuredWidth - paddingBottom - mStrokeWidth * 3))

        mPaint.textSize = sp2px(14).toFloat()
        // Measures "0" at 14sp so that mRectText holds the label height onDraw uses for its
        // offsets.
        mPaint.getTextBounds("0", 0, 1, mRectText)
        mRectFInnerArc.set(
                (paddingLeft + mLength2 + mRectText.height() + dp2px(30)).toFloat(),
                (paddingTop + mLength2 + mRectText.height() + dp2px(30)).toFloat(),
                (measuredWidth - paddingRight - mLength2 - mRectText.height() - dp2px(30)).toFloat(),
                (measuredWidth - paddingBottom - mLength2 - mRectText.height() - dp2px(30)).toFloat())

        mPLRadius = mRadius - dp2px(40)
        mPSRadius = dp2px(23)
    }

    /**
     * 设置表盘指针值
     */
    fun setVelocity(velocity: Int, readSpeed: Float) {
        // Converts KB/s to MB/s rounded to two decimals, formatted with the '.' decimal separator
        // that toFloat parses whatever the device's locale.
        val speedF = String.format(Locale.US, "%.2f", readSpeed / 1024)

        this.mSpeed = speedF.toFloat()
        // Above 1024 the converted value and the MB unit are kept; otherwise the raw value and the
        // KB unit are kept.
        if (readSpeed > 1024) {
            this.mReadSpeed = mSpeed
            mReadSpeedStr = "Mb/s"
        } else {
            this.mReadSpeed = readSpeed
            mReadSpeedStr = "Kb/s"
        }

        // An unchanged or out-of-range value leaves mVelocity as it is and skips the redraw.
        // postInvalidate lets this be called off the UI thread.
        if (mVelocity != velocity) {
            if (velocity in mMin..mMax) {
                mVelocity = velocity
                postInvalidate()
            }
        }
    }
}
