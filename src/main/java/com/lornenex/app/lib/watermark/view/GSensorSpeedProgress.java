/*
 * Draws a square speed dial with an outer and an inner ring, two stroked arcs and four stacked
 * text lines. The constructors read the attributes into the paints. onSizeChanged computes the
 * ring radii and the rectangle the arcs follow. onDraw draws the rings, then the arcs, then the
 * text, so the text is painted over everything else. Each setter stores one value and calls
 * invalidate. The arcs treat their values as percentages, and the labels are shown as given.
 */
package com.lornenex.app.lib.watermark.view;

import resources.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class GSensorSpeedProgress extends View {
    private static final String TAG = "GSensorSpeedProgress";

    private Context mContext;
    private float mUpProgressBarVal = 0F;
    private float mDownProgressBarVal = 0F;
    private int mSpeedVal = 0;
    /**
     * Initial labels shown until setUpTextVal or setDownTextVal replaces them.
     */
    private String mUpTextVal = "压弯0°", mDownTextVal = "下坠0°";
    private String mSpeedUnit = "km/h";

    private float mCircleRadius, mCirclePadding;
    private float mCircleOuterRadius, mCircleInnerRadius, mViewRadius;
    private float mOuterLineWidth, mInnerLineWidth;
    private int mOuterLineColor, mInnerLineColor;

    private int mUpProgressColor, mDownProgressColor;
    private float mProgressBarWidth;
    private Paint mCircleOuterPaint, mCircleInnerPaint, mUpProgressBarPaint, mDownloadProgressBarPaint;
    private Paint mUpTextPaint, mDownTextPaint, mSpeedPaint, mSpeedUnitPaint;
    private Paint mCenterLinePaint;

    private float mInnerValueTextSize, mSpeedUnitTextSize;
    private int mSpeedTextSize;
    private int mSpeedTextColor, mSpeedUnitTextColor;
    private RectF mUpProgressRectF;
    private Rect mUpTextRect, mDownTextRect, mSpeedTextRect, mSpeedUnitTextRect;

    public GSensorSpeedProgress(Context context) {
        this(context, null);
    }

    public GSensorSpeedProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GSensorSpeedProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        mContext = context;

        initAttrs(attrs);
        initPaint();
    }

    private void initAttrs(@Nullable AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, StyleableIds.GSensorSpeedProgress);

        // Padding defaults to zero, so the outer ring touches the view's edge except for its own
        // stroke width.
        mCirclePadding = typedArray.getDimension(StyleableIds.GSensorSpeedProgress_circle_padding, ScreenUtil.dp2px(0f));
        mOuterLineWidth = typedArray.getDimension(StyleableIds.GSensorSpeedProgress_circle_outer_line_width, ScreenUtil.dp2px(1f));
        mInnerLineWidth = typedArray.getDimension(StyleableIds.GSensorSpeedProgress_circle_inner_line_width, ScreenUtil.dp2px(1f));
        mOuterLineColor = typedArray.getColor(StyleableIds.GSensorSpeedProgress_circle_outer_line_color, Color.WHITE);
        mInnerLineColor = typedArray.getColor(StyleableIds.GSensorSpeedProgress_circle_inner_line_color, Color.WHITE);

        mUpProgressColor = typedArray.getColor(StyleableIds.GSensorSpeedProgress_circle_up_progress_color, Color.parseColor("#fff600"));
        mDownProgressColor = typedArray.getColor(StyleableIds.GSensorSpeedProgress_circle_down_progress_color, Color.parseColor("#0285f0"));

        mProgressBarWidth = typedArray.getDimension(StyleableIds.GSensorSpeedProgress_circle_inner_progress_bar_width, ScreenUtil.dp2px(5f));

        // The text-size fallbacks are raw pixel counts passed straight to getDimensionPixelSize;
        // unlike the other fallbacks they are not converted from dp.
        mInnerValueTextSize = typedArray.getDimensionPixelSize(StyleableIds.GSensorSpeedProgress_inner_value_text_size, 12);
        mSpeedUnitTextColor = typedArray.getColor(StyleableIds.GSensorSpeedProgress_speed_unit_text_color, Color.WHITE);
        mSpeedUnitTextSize = typedArray.getDimensionPixelSize(StyleableIds.GSensorSpeedProgress_speed_unit_text_size, 18);
        mSpeedTextColor = typedArray.getColor(StyleableIds.GSensorSpeedProgress_speed_text_color, Color.WHITE);
        mSpeedTextSize = typedArray.getDimensionPixelSize(StyleableIds.GSensorSpeedProgress_speed_text_size, 50);

        typedArray.recycle();
    }

    private void initPaint() {
        mCircleOuterPaint = new Paint();
        mCircleOuterPaint.setAntiAlias(true);
        mCircleOuterPaint.setColor(mOuterLineColor);
        mCircleOuterPaint.setStrokeWidth(mOuterLineWidth);
        mCircleOuterPaint.setStyle(Paint.Style.STROKE);

        mCircleInnerPaint = new Paint();
        mCircleInnerPaint.setAntiAlias(true);
        mCircleInnerPaint.setStrokeWidth(mInnerLineWidth);
        mCircleInnerPaint.setStyle(Paint.Style.STROKE);
        mCircleInnerPaint.setColor(mInnerLineColor);

        mUpProgressBarPaint = new Paint();
        mUpProgressBarPaint.setAntiAlias(true);
        mUpProgressBarPaint.setColor(mUpProgressColor);
        mUpProgressBarPaint.setStrokeWidth(mProgressBarWidth);
        mUpProgressBarPaint.setStyle(Paint.Style.STROKE);
        // A BUTT cap ends each arc exactly at its sweep angle, so a sweep of 0 draws nothing
        // visible and the arc length matches the value.
        mUpProgressBarPaint.setStrokeCap(Paint.Cap.BUTT);
        mUpProgressRectF = new RectF();

        mDownloadProgressBarPaint = new Paint();
        mDownloadProgressBarPaint.setAntiAlias(true);
        mDownloadProgressBarPaint.setColor(mDownProgressColor);
        mDownloadProgressBarPaint.setStrokeWidth(mProgressBarWidth);
        mDownloadProgressBarPaint.setStyle(Paint.Style.STROKE);
        mDownloadProgressBarPaint.setStrokeCap(Paint.Cap.BUTT);

        mCenterLinePaint = new Paint();
        mCenterLinePaint.setAntiAlias(true);
        mCenterLinePaint.setStrokeWidth(mOuterLineWidth);
        mCenterLinePaint.setStyle(Paint.Style.STROKE);
        mCenterLinePaint.setStrokeCap(Paint.Cap.BUTT);
        mCenterLinePaint.setColor(mOuterLineColor);

        mSpeedPaint = new Paint();
        mSpeedPaint.setAntiAlias(true);
        mSpeedPaint.setTextSize(mSpeedTextSize);
        mSpeedPaint.setTextAlign(Paint.Align.CENTER);
        mSpeedPaint.setColor(mSpeedTextColor);
        mSpeedPaint.setStyle(Paint.Style.FILL);

        mSpeedUnitPaint = new Paint();
        mSpeedUnitPaint.setAntiAlias(true);
        mSpeedUnitPaint.setTextSize(mSpeedUnitTextSize);
        mSpeedUnitPaint.setTextAlign(Paint.Align.CENTER);
        mSpeedUnitPaint.setColor(mSpeedUnitTextColor);
        mSpeedUnitPaint.setStyle(Paint.Style.FILL);

        mUpTextRect = new Rect();
        mSpeedTextRect = new Rect();
        mSpeedUnitTextRect = new Rect();
        mDownTextRect = new Rect();

        mUpTextPaint = new Paint();
        mUpTextPaint.setAntiAlias(true);
        mUpTextPaint.setTextSize(mInnerValueTextSize);
        mUpTextPaint.setTextAlign(Paint.Align.CENTER);
        mUpTextPaint.setColor(mUpProgressColor);
        mUpTextPaint.setStyle(Paint.Style.FILL);

        mDownTextPaint = new Paint();
        mDownTextPaint.setAntiAlias(true);
        mDownTextPaint.setTextSize(mInnerValueTextSize);
        mDownTextPaint.setTextAlign(Paint.Align.CENTER);
        mDownTextPaint.setColor(mDownProgressColor);
        mDownTextPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);
        drawArc(canvas);
        drawText(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Forces a square of the smaller offered side, which onSizeChanged and drawText rely on
        // when they use half the width as both centre coordinates.
        int defaultSize = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(defaultSize, defaultSize);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mViewRadius = w / 2f;
        mCircleRadius = mViewRadius;
        mCircleOuterRadius = mViewRadius - mOuterLineWidth - mCirclePadding;
        mCircleInnerRadius = mViewRadius - mOuterLineWidth - mCirclePadding - mProgressBarWidth - mInnerLineWidth;

        // Strokes are centred on the path, so the rectangle is inset by half the bar width. With
        // the numbers above the inset is 1 + 0 + 1 + 2.5 = 4.5, giving a rectangle from 4.5 to
        // 195.5.
        mUpProgressRectF.set(
                mOuterLineWidth + mCirclePadding + mInnerLineWidth + mProgressBarWidth / 2f,
                mOuterLineWidth + mCirclePadding + mInnerLineWidth + mProgressBarWidth / 2f,
                w - (mOuterLineWidth + mCirclePadding + mInnerLineWidth + mProgressBarWidth / 2f),
                w - (mOuterLineWidth + mCirclePadding + mInnerLineWidth + mProgressBarWidth / 2f));
    }

    private void drawCircle(Canvas canvas) {
        canvas.drawCircle(mCircleRadius, mCircleRadius, mCircleOuterRadius, mCircleOuterPaint);
        canvas.drawCircle(mCircleRadius, mCircleRadius, mCircleInnerRadius, mCircleInnerPaint);
    }

    private void drawArc(Canvas canvas) {
        // 百分比换算成最多90度的扫过角度
        float upSweepAngle = mUpProgressBarVal * 90 / 100;
        // Both 270° and -90° point to the top of the circle. A positive sweep runs clockwise from
        // there toward the right side, and a negative one runs toward the left.
        canvas.drawArc(mUpProgressRectF, upSweepAngle >= 0 ? 270f : -90f, upSweepAngle, false, mUpProgressBarPaint);//绘制起始位置是X轴正方向，所以要旋转-90度再画

        float downSweepAngle = mDownProgressBarVal * 90 / 100;
        // Starts at the bottom (90°) and negates the sweep, so a positive value grows
        // counterclockwise toward the right side. At 100 on both values the two arcs meet at the 3
        // o'clock point.
        canvas.drawArc(mUpProgressRectF, 90f, -downSweepAngle, false, mDownloadProgressBarPaint);
    }

    private void drawLine(Canvas canvas) {
        canvas.drawLine(
                getLeft() + mCirclePadding + mOuterLineWidth,
                getTop() + mViewRadius,
                getWidth() - (mCirclePadding + mOuterLineWidth),
                getTop() + mViewRadius,
                mCenterLinePaint);
    }

    private void drawText(Canvas canvas) {
        // For each string, half of (bounds.top + bounds.bottom) is the distance from the baseline
        // to the glyphs' vertical middle; top is negative. Subtracting it from a y value centres
        // that text on the y.
        mUpTextPaint.getTextBounds(mUpTextVal, 0, mUpTextVal.length(), mUpTextRect);
        float upInnerTextAnchorY = (mUpTextRect.top + mUpTextRect.bottom) / 2f;

        String speedText = String.valueOf(mSpeedVal);
        mSpeedPaint.getTextBounds(speedText, 0, speedText.length(), mSpeedTextRect);
        // Divides by 3.6 rather than 2, so the speed digits sit above centre. For example, with
        // top = -36 and bottom = 0 the offset is -10 and the baseline lands 10 px below centre.
        // The digits' middle is then 8 px above centre.
        float speedInnerTextAnchorY = (mSpeedTextRect.top + mSpeedTextRect.bottom) / 3.6f;

        mSpeedUnitPaint.getTextBounds(mSpeedUnit, 0, mSpeedUnit.length(), mSpeedUnitTextRect);
        float speedUnitInnerTextAnchorY = (mSpeedUnitTextRect.top + mSpeedUnitTextRect.bottom) / 2f;

        mDownTextPaint.getTextBounds(mDownTextVal, 0, mDownTextVal.length(), mDownTextRect);
        float downInnerTextAnchorY = (mDownTextRect.top + mDownTextRect.bottom) / 2f;

        canvas.drawText(speedText, mCircleRadius, mCircleRadius - speedInnerTextAnchorY, mSpeedPaint);

        // The label's middle is placed at the centre plus the speed text's top (negative), less 2
        // dp. This places it above the digits. The position is measured from the view centre, not
        // from the speed baseline.
        canvas.drawText(mUpTextVal, mCircleRadius, mCircleRadius + mSpeedTextRect.top - upInnerTextAnchorY - ScreenUtil.dp2px(2f), mUpTextPaint);
        // The speed unit is centred half the speed text height below centre, plus 1 dp.
        canvas.drawText(mSpeedUnit, mCircleRadius, mCircleRadius - (mSpeedTextRect.top + mSpeedTextRect.bottom) / 2f - speedUnitInnerTextAnchorY + ScreenUtil.dp2px(1f), mSpeedUnitPaint);
        // Adds the unit's bounds.bottom and the label's own height plus 4 dp to the unit's row, so
        // the down label always sits below the unit whatever the font sizes.
        canvas.drawText(mDownTextVal, mCircleRadius, mCircleRadius - (mSpeedTextRect.top + mSpeedTextRect.bottom) / 2f + mSpeedUnitTextRect.bottom - downInnerTextAnchorY + mDownTextRect.height() + ScreenUtil.dp2px(4f), mDownTextPaint);
    }

    public void setUpProgressBarVal(float upProgressBarVal) {
        // Values are kept as given; drawArc reads them as percentages of a 90° quarter circle.
        mUpProgressBarVal = upProgressBarVal;
        invalidate();
    }

    public void setDownProgressBarVal(float downProgressBarVal) {
        mDownProgressBarVal = downProgressBarVal;
        invalidate();
    }

    public void setSpeedVal(int speedVal) {
        this.mSpeedVal = speedVal;
        invalidate();
    }

    public void setUpTextVal(String upTextVal) {
        // A null label fails on the next draw, because drawText takes its length for
        // getTextBounds.
        this.mUpTextVal = upTextVal;
        invalidate();
    }

    public void setDownTextVal(String downTextVal) {
        this.mDownTextVal = downTextVal;
        invalidate();
    }
}
