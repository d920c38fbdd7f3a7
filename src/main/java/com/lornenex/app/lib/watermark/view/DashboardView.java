/*
 * Draws a square dashboard gauge: an outer 270° speed arc whose 0–120 band spans 225° and whose
 * 120–240 band spans 45° in red, an inner ring holding a 180° throttle arc and a 90° brake arc, a
 * ring of 120 tick marks that the air pressure value rotates, a translucent centre disc, and the
 * numeric and caption labels. Construction reads XML attributes first, then builds the label
 * strings and paints from them. onSizeChanged must run before drawing, because it sets the radius
 * and both arc rectangles that the draw methods read. Each public setter stores one value and
 * calls invalidate. onDraw then paints ticks, arcs and text in that order, so later layers sit on
 * top.
 */
package com.lornenex.app.lib.watermark.view;

import res.StyleableIds;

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

/**
 * All angles follow the Canvas convention: 0° is at three o'clock and angles grow clockwise, so
 * 135° is the lower-left start of the speed scale.
 */
public class DashboardView extends View {
    private static final String TAG = "DashboardView";

    //速度表内弧背景色
    private int mInnerArcBackgroundColor;
    //速度表外弧背景色
    private int mOuterArcBackgroundColor;
    //空气阀背景色
    private int mAirThrottleColor;
    //刹车内弧背景色
    private int mBrakeInnerBackgroundColor;
    //刹车外弧背景色
    private int mBrakeOuterBackgroundColor;
    //气压内弧背景色
    private int mAirPressureInnerBackgroundColor;
    //气压外弧绘制颜色
    private int mAirPressureOuterBackgroundColor;
    //速度表弧宽
    private int mInnerArcWidth;
    //文字颜色
    private int mInnerArcTextColor;
    //文字大小
    private float mInnerArcTextSize;
    //气压线宽
    private float mAirPressureLineWidth;
    //弧起始点->开始角度 左下角为起始点
    private final float startAngle = 135;
    //画笔
    private Paint mInnerSpeedPaint;
    private Paint mInnerAirThrottlePaint;
    private Paint mInnerBrakePaint;
    private Paint mInnerAirPressurePaint;
    private Paint mCenterCirclePaint;
    private Paint mOuterSpeedPaint;
    private Paint mOuterSpeedMaxPaint;
    private Paint mOuterAirThrottlePaint;
    private Paint mOuterBrakePaint;
    private Paint mOuterAirPressurePaint;
    private Paint mSpeedUnitTextPaint;
    private Paint mSpeedNumTextPaint;
    private Context mContext;
    //扫过角度
    private final float mSpeedSlowSweepAngle = 225;
    /**
     * High band sweep. With the 225° low band the speed scale covers 270°, running from 135° round
     * to 45° (135 + 225 = 360, which is 0°).
     */
    private final float mSpeedHighSweepAngle = 45;
    private final float mBrakeStartAngle = 315;
    private final float mBrakeSweepAngle = 90;

    /**
     * Bounds of the outer speed ring, inset by half the stroke width so the BUTT-capped stroke
     * lies fully inside the view. It is filled in onSizeChanged.
     */
    private RectF mInnerRectF;
    /**
     * Bounds of the inner ring shared by the throttle and brake arcs. It sits a further stroke
     * width plus the divider inward, so the two rings are separated by mDividerHeight.
     */
    private RectF mRectAirThrottleInnerArc;

    //内外弧间距
    private int mDividerHeight = 1;

    /**
     * Scratch rectangle reused by each getTextBounds call in the draw methods.
     */
    private Rect mRectText;
    /**
     * Half the view width. It stays zero until onSizeChanged runs.
     */
    private float mViewRadius = 0;

    /**
     * Low-band speed labels, 0 to 120 in steps of 20 (seven entries, built in initPaint).
     */
    private String[] mSpeedTexts;
    /**
     * High-band labels 120, 160, 200 and 240.
     */
    private String[] mSpeedMaxTexts;
    /**
     * Air pressure labels 0 to 280 in steps of 40 (eight entries). drawLine uses only the first
     * seven.
     */
    private String[] mKapTexts;

    /**
     * Six label steps over the 225° band give 37.5° per step in drawText.
     */
    private final int mSpeedValSection = 6;
    /**
     * Three steps over the 45° band give 15° per step.
     */
    private final int mSpeedMaxValSection = 3;

    private final int mSpeedMin = 0;     //速度表最小值
    private final int mSpeedMax = 120;     //速度表满值
    private final int mSpeedMaxVal = 240;     //速度表最大值
    private final int mSpeedMaxMin = mSpeedMax;     //高速段最小值(120起)

    /**
     * 280 / 7 gives 40 per pressure label.
     */
    private final int mKapSection = 7;
    private final int mKapMin = 0;
    private final int mKapMax = 280;

    private int mSpeedVal = 0;          //速度表值
    private int mAirThrottleVal = 0;    //风门表值
    private float mBrakeVal = 0;      //刹车值
    /**
     * Used directly as degrees of rotation for the tick ring.
     */
    private int mAirPressureVal = 0;    //气压表值

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Paints each gauge's track first and then its value arc over it, so the value colour covers
     * the track across the swept angle. It finishes with the centre disc.
     */
    private void drawArc(Canvas canvas) {
        //绘制内层圆弧
        canvas.drawArc(mInnerRectF, startAngle, mSpeedSlowSweepAngle, false, mInnerSpeedPaint);
        canvas.drawArc(mInnerRectF, 0, mSpeedHighSweepAngle, false, mInnerSpeedPaint);

        //绘制速度表 分120前后,不同颜色
        float speedSweepAngle = ((mSpeedVal + mSpeedMin) * mSpeedSlowSweepAngle) / mSpeedMax;
        float speedHighSweepAngle = 0;
        // Below 120 only the low band is partly filled. At 120 and above the low band is drawn
        // full and the excess fills the red high band, starting at 0°.
        if (mSpeedVal < mSpeedMax) {
            canvas.drawArc(mInnerRectF, startAngle, speedSweepAngle, false, mOuterSpeedPaint);
        } else {
            canvas.drawArc(mInnerRectF, startAngle, mSpeedSlowSweepAngle, false, mOuterSpeedPaint);
            // The excess over 120 maps onto 45° per 120. Speed 180 gives 60 × 45 / 120 = 22.5°,
            // midway between the 160 and 200 labels. There is no upper clamp, so values above 240
            // sweep past 45°.
            speedHighSweepAngle = ((mSpeedVal - mSpeedMin -mSpeedMax) * mSpeedHighSweepAngle) / mSpeedMax;

            canvas.drawArc(mInnerRectF, 0, speedHighSweepAngle, false, mOuterSpeedMaxPaint);
        }


        //绘制风门绿色内层底弧
        canvas.drawArc(mRectAirThrottleInnerArc, 135, 180, false, mInnerAirThrottlePaint);
        //绘制风门绿色部分
        float throttleSweepAngle = (180f * mAirThrottleVal) / 255;
        canvas.drawArc(mRectAirThrottleInnerArc, 135, throttleSweepAngle, false, mOuterAirThrottlePaint);

        //绘制刹车内圈颜色
        canvas.drawArc(mRectAirThrottleInnerArc, 315, 90, false, mInnerBrakePaint);
        //绘制刹车外圈颜色
        float brakeSweepAngle = (90 * mBrakeVal) / 2;
        canvas.drawArc(mRectAirThrottleInnerArc, 315, brakeSweepAngle, false, mOuterBrakePaint);

        //绘制中心圆
        canvas.drawCircle(mViewRadius, mViewRadius, mViewRadius - mInnerArcWidth * 2 - mDividerHeight, mCenterCirclePaint);
    }

    /**
     * Runs first in onDraw, so the throttle and brake arcs drawn later in the same ring lie over
     * these ticks and labels. Only the bottom span from 45° to 135°, which neither arc covers, is
     * left without paint over it.
     */
    private void drawLine(Canvas canvas) {
        canvas.save();
        // This outer save/rotate turns the whole tick ring by mAirPressureVal degrees. The
        // matching restore below undoes it before the labels are drawn.
        canvas.rotate(mAirPressureVal, mViewRadius, mViewRadius);
        // Angle 0 makes sin 0 and cos 1, so the template tick is a vertical line at twelve
        // o'clock. It runs from radius R − w − d in to R − 2w − d, which is exactly the radial
        // span of the inner ring.
        float r = (float) Math.toRadians(0);
        float r1 = mViewRadius - mInnerArcWidth - mDividerHeight;
        //线的起始点坐标
        float startX1 = mViewRadius + (float) Math.sin(r) * r1;
        float startY1 = mViewRadius - (float) Math.cos(r) * r1;
        //线的结束点坐标
        float stopX1 = mViewRadius + (float) Math.sin(r) * (r1 - mInnerArcWidth);
        float stopY1 = mViewRadius - (float) Math.cos(r) * (r1 - mInnerArcWidth);
        canvas.save();
        float mSpeedStopVal = 120;
        // 360 / 120 gives 3° per tick. Each iteration rotates the already-rotated canvas another
        // 3°, so 120 ticks close the full circle.
        float mSpeedAngle = 360 / mSpeedStopVal;
        for (int i = 0; i < mSpeedStopVal; i++) {
            canvas.rotate(mSpeedAngle, mViewRadius, mViewRadius);
            canvas.drawLine(startX1, startY1, stopX1, stopY1, mInnerAirPressurePaint);
        }
        canvas.restore();

        canvas.restore();

        // Labels turn by a different amount than the ticks, 360 × value / 280. Pressure 140
        // rotates the labels 180° while the ticks turn 140°.
        float angle = (360f * mAirPressureVal) / 280;
        //绘制气压表数字
        for (int i = 0; i < 7; i++) {
            canvas.save();
            // 51.42857 is 360 / 7, spacing seven labels evenly round the circle. i = 0 gives
            // −270°, which is straight below the centre because y grows downward. Each next label
            // steps 51.43° anticlockwise on screen.
            float r3 = (float) Math.toRadians(-(270+51.42857F * i));
            mSpeedNumTextPaint.getTextBounds(mKapTexts[i], 0, mKapTexts[i].length(), mRectText);
            //文本高度
            float mNumTextHeight = (mRectText.top + mRectText.bottom) / 2f;
            // The label sits on the inner ring's midline, radius R − 1.5w − d.
            float startX3 = mViewRadius + (float) Math.cos(r3) * (r1 - mInnerArcWidth / 2f);
            float startY3 = mViewRadius + (float) Math.sin(r3) * (r1 - mInnerArcWidth / 2f);
            canvas.rotate(angle, mViewRadius, mViewRadius);
            canvas.drawText(mKapTexts[i], startX3, startY3 - mNumTextHeight, mSpeedNumTextPaint);
            canvas.restore();
        }
    }

    private void drawReLine(Canvas canvas) {
        if (mAirPressureVal > 0) {
            float r = (float) Math.toRadians(-135);
            float r1 = mViewRadius - mInnerArcWidth - mDividerHeight;
            //线的起始点坐标
            float startX1 = mViewRadius + (float) Math.sin(r) * r1;
            float startY1 = mViewRadius - (float) Math.cos(r) * r1;
            //线的结束点坐标
            float stopX1 = mViewRadius + (float) Math.sin(r) * (r1 - mInnerArcWidth);
            float stopY1 = mViewRadius - (float) Math.cos(r) * (r1 - mInnerArcWidth);
            canvas.save();
            canvas.drawLine(startX1, startY1, stopX1, stopY1, mOuterAirPressurePaint);
            for (int i = 0; i < mAirPressureVal; i++) {
                canvas.rotate(-1.8f , mViewRadius, mViewRadius);
                canvas.drawLine(startX1, startY1, stopX1, stopY1, mOuterAirPressurePaint);
            }
            canvas.restore();
        }
    }

    /**
     * Draws the low-band speed labels, the speed caption, the high-band labels, then the two
     * inner-ring titles. Both text paints centre horizontally, so each x is the label's centre.
     */
    private void drawText(Canvas canvas) {
        // Radius of the speed labels: the outer ring's midline (R − w/2), pushed outward by the
        // divider and then in by 5 px.
        float numTextRadius = mViewRadius - mInnerArcWidth / 2f + mDividerHeight - 5;

        //绘制速度表数字
        for (int i = 0; i < mSpeedValSection; i++) {
            float r = (float) Math.toRadians(i * 37.5f + 135);
            float startX = mViewRadius + (float) Math.cos(r) * numTextRadius;
            float startY = mViewRadius + (float) Math.sin(r) * numTextRadius;
            canvas.drawText(mSpeedTexts[i], startX, startY, mSpeedNumTextPaint);
        }

        //绘制速度表单位
        float r1 = (float) Math.toRadians(191.25f);
        float unitStartX = mViewRadius + (float) Math.cos(r1) * numTextRadius;
        float unitStartY = mViewRadius + (float) Math.sin(r1) * numTextRadius;
        canvas.drawText("速度", unitStartX, unitStartY, mSpeedUnitTextPaint);

        //绘制高速段数字
        for (int i = 0; i <= mSpeedMaxValSection; i++) {
            float r2 = (float) Math.toRadians(i * 15f + 0);
            float startX1 = mViewRadius + (float) Math.cos(r2) * numTextRadius;
            float startY1 = mViewRadius + (float) Math.sin(r2) * numTextRadius;
            canvas.drawText(mSpeedMaxTexts[i], startX1, startY1, mSpeedNumTextPaint);
        }

        //绘制风门表单位
        String airThrottleTitle = "节气阀";
        mSpeedUnitTextPaint.getTextBounds(airThrottleTitle, 0, airThrottleTitle.length(), mRectText);
        //文本高度
        float mUnitTextHeight = (mRectText.top + mRectText.bottom) / 2f;
        // x is the centre line at twelve o'clock. The baseline is the inner ring's midline 1.5w +
        // d minus half of mUnitTextHeight. With w = 34, d = 1 and bounds top −10, bottom 2: 69 −
        // (34 − 4) / 2 = 54.
        canvas.drawText(airThrottleTitle, mViewRadius, (mInnerArcWidth * 2) + mDividerHeight - (mInnerArcWidth + mUnitTextHeight) / 2f, mSpeedUnitTextPaint);

        //绘制刹车
        String brakeTitle = "刹车";
        float mBrakeAngle = (float) Math.toRadians(357f);
        mSpeedUnitTextPaint.getTextBounds(brakeTitle, 0, brakeTitle.length(), mRectText);
        //文本水平中点
        float mBrakeTitleTextHeight = (mRectText.left + mRectText.right) / 2f;
        // x simplifies to width − 1.5w − d − mBrakeTitleTextHeight / 2 + 5, near the inner ring's
        // midline on the right side. y is R + sin(357°) × R, just above centre, since sin 357° ≈
        // −0.052.
        canvas.drawText(brakeTitle, (getWidth() - ((mInnerArcWidth * 2) + mDividerHeight - ((mInnerArcWidth - mBrakeTitleTextHeight) / 2f)) + 5), mViewRadius + (float) Math.sin(mBrakeAngle) * mViewRadius, mSpeedUnitTextPaint);
    }

    /**
     * Attributes must be read before initPaint, which copies the colours and widths into the
     * paints.
     */
    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        initAttrs(attrs);
        initPaint();
        // Set after the paints are built. Only onSizeChanged and the draw methods read it, and
        // those run later.
        mDividerHeight = ScreenUtil.dp2px(1f);
    }

    private void initAttrs(AttributeSet attrs) {
        // StyleableIds.DashboardView supplies the attribute array and the index constants below
        // select entries in it. Each get falls back to its default when the attribute is absent.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, StyleableIds.DashboardView);

        mInnerArcBackgroundColor = typedArray.getColor(StyleableIds.DashboardView_inner_arc_background_color, Color.parseColor("#3D4650"));
        // The default 34 is in raw pixels, not dp. The same holds for the text-size default 13 on
        // the next line.
        mInnerArcWidth = typedArray.getDimensionPixelSize(StyleableIds.DashboardView_inner_arc_width, 34);
        mInnerArcTextColor = typedArray.getColor(StyleableIds.DashboardView_inner_arc_text_color, Color.WHITE);
        mInnerArcTextSize = typedArray.getDimension(StyleableIds.DashboardView_inner_arc_text_size, 13);

        mOuterArcBackgroundColor = typedArray.getColor(StyleableIds.DashboardView_outer_arc_background_color, Color.parseColor("#B70285F0"));
        mAirThrottleColor = typedArray.getColor(StyleableIds.DashboardView_air_throttle_background_color, Color.parseColor("#15d30b"));
        mBrakeInnerBackgroundColor = typedArray.getColor(StyleableIds.DashboardView_brake_inner_background_color, Color.parseColor("#303840"));
        mBrakeOuterBackgroundColor = typedArray.getColor(StyleableIds.DashboardView_brake_outer_background_color, Color.parseColor("#EA0000"));
        mAirPressureInnerBackgroundColor = typedArray.getColor(StyleableIds.DashboardView_air_pressure_inner_background_color, Color.parseColor("#363538"));
        mAirPressureOuterBackgroundColor = typedArray.getColor(StyleableIds.DashboardView_air_pressure_outer_background_color, Color.parseColor("#019858"));
        mAirPressureLineWidth = typedArray.getDimension(StyleableIds.DashboardView_air_pressure_line_width, ScreenUtil.dp2px(1f));

        // Returns the TypedArray to the framework, so it must not be read after this.
        typedArray.recycle();
    }

    /**
     * Builds the label strings from the range constants, then one Paint per layer. Every arc paint
     * is a stroke of width mInnerArcWidth with BUTT caps, so each arc ends flat at its exact
     * angle.
     */
    private void initPaint() {
        // 速度表数字
        mSpeedTexts = new String[mSpeedValSection + 1];
        for (int i = 0; i < mSpeedTexts.length; i++) {
            // i × 120 / 6 in integer arithmetic is exact here, giving 0, 20 and so on up to 120.
            mSpeedTexts[i] = String.valueOf(i * mSpeedMax / mSpeedValSection + mSpeedMin);
        }
        // 高速段数字
        mSpeedMaxTexts = new String[mSpeedMaxValSection + 1];
        for (int i = 0; i < mSpeedMaxTexts.length; i++) {
            // i × 120 / 3 + 120 gives 120, 160, 200 and 240.
            mSpeedMaxTexts[i] = String.valueOf(i * mSpeedMax / mSpeedMaxValSection + mSpeedMaxMin);
        }

        mKapTexts = new String[mKapSection + 1];

        for (int i = 0; i < mKapTexts.length; i++) {
            // i × 280 / 7 gives 0, 40 and so on up to 280.
            mKapTexts[i] = String.valueOf(i * mKapMax / mKapSection + mKapMin);
        }

        mInnerRectF = new RectF();
        mInnerSpeedPaint = new Paint();
        mInnerSpeedPaint.setAntiAlias(true);
        mInnerSpeedPaint.setStrokeWidth(mInnerArcWidth);
        mInnerSpeedPaint.setColor(mInnerArcBackgroundColor);
        mInnerSpeedPaint.setStyle(Paint.Style.STROKE);
        mInnerSpeedPaint.setStrokeCap(Paint.Cap.BUTT);

        //单位文本
        mSpeedUnitTextPaint = new Paint();
        mSpeedUnitTextPaint.setAntiAlias(true);
        mSpeedUnitTextPaint.setTextSize(mInnerArcTextSize);
        mSpeedUnitTextPaint.setTextAlign(Paint.Align.CENTER);
        mSpeedUnitTextPaint.setColor(Color.parseColor("#000000"));
        //速度值文本
        mSpeedNumTextPaint = new Paint();
        mSpeedNumTextPaint.setAntiAlias(true);
        mSpeedNumTextPaint.setTextSize(mInnerArcTextSize);
        mSpeedNumTextPaint.setTextAlign(Paint.Align.CENTER);
        mSpeedNumTextPaint.setColor(mInnerArcTextColor);

        //速度前弧
        mOuterSpeedPaint = new Paint();
        mOuterSpeedPaint.setAntiAlias(true);
        mOuterSpeedPaint.setStrokeWidth(mInnerArcWidth);
        mOuterSpeedPaint.setColor(mOuterArcBackgroundColor);
        mOuterSpeedPaint.setStyle(Paint.Style.STROKE);
        mOuterSpeedPaint.setStrokeCap(Paint.Cap.BUTT);
        //速度max高速前弧
        mOuterSpeedMaxPaint = new Paint();
        mOuterSpeedMaxPaint.setAntiAlias(true);
        mOuterSpeedMaxPaint.setStrokeWidth(mInnerArcWidth);
        mOuterSpeedMaxPaint.setColor(Color.RED);
        mOuterSpeedMaxPaint.setStyle(Paint.Style.STROKE);
        mOuterSpeedMaxPaint.setStrokeCap(Paint.Cap.BUTT);

        mRectAirThrottleInnerArc = new RectF();
        //绘制风门绿色内层底弧
        mInnerAirThrottlePaint = new Paint();
        mInnerAirThrottlePaint.setAntiAlias(true);
        mInnerAirThrottlePaint.setStrokeWidth(mInnerArcWidth);
        mInnerAirThrottlePaint.setColor(mInnerArcBackgroundColor);
        mInnerAirThrottlePaint.setStyle(Paint.Style.STROKE);
        mInnerAirThrottlePaint.setStrokeCap(Paint.Cap.BUTT);

        mRectText = new Rect();
        //绘制风门绿色部分
        mOuterAirThrottlePaint = new Paint();
        mOuterAirThrottlePaint.setAntiAlias(true);
        mOuterAirThrottlePaint.setStrokeWidth(mInnerArcWidth);
        mOuterAirThrottlePaint.setColor(mAirThrottleColor);
        mOuterAirThrottlePaint.setStyle(Paint.Style.STROKE);
        mOuterAirThrottlePaint.setStrokeCap(Paint.Cap.BUTT);

        //刹车内圈
        mInnerBrakePaint = new Paint();
        mInnerBrakePaint.setAntiAlias(true);
        mInnerBrakePaint.setStrokeWidth(mInnerArcWidth);
        mInnerBrakePaint.setColor(mBrakeInnerBackgroundColor);
        mInnerBrakePaint.setStyle(Paint.Style.STROKE);
        mInnerBrakePaint.setStrokeCap(Paint.Cap.BUTT);
        //刹车外圈
        mOuterBrakePaint = new Paint();
        mOuterBrakePaint.setAntiAlias(true);
        mOuterBrakePaint.setStrokeWidth(mInnerArcWidth);
        mOuterBrakePaint.setColor(mBrakeOuterBackgroundColor);
        mOuterBrakePaint.setStyle(Paint.Style.STROKE);
        mOuterBrakePaint.setStrokeCap(Paint.Cap.BUTT);
        //气压表内圈
        mInnerAirPressurePaint = new Paint();
        mInnerAirPressurePaint.setAntiAlias(true);
        // Tick lines use their own attribute width (default 1 dp), not the arc width.
        mInnerAirPressurePaint.setStrokeWidth(mAirPressureLineWidth);
        mInnerAirPressurePaint.setColor(mAirPressureInnerBackgroundColor);
        mInnerAirPressurePaint.setStyle(Paint.Style.STROKE);
        mInnerAirPressurePaint.setStrokeCap(Paint.Cap.BUTT);
        //气压表外圈
        mOuterAirPressurePaint = new Paint();
        mOuterAirPressurePaint.setAntiAlias(true);
        mOuterAirPressurePaint.setStrokeWidth(mAirPressureLineWidth);
        mOuterAirPressurePaint.setColor(mAirPressureOuterBackgroundColor);
        mOuterAirPressurePaint.setStyle(Paint.Style.STROKE);
        mOuterAirPressurePaint.setStrokeCap(Paint.Cap.BUTT);
        //中心圆形
        mCenterCirclePaint = new Paint();
        mCenterCirclePaint.setAntiAlias(true);
        mCenterCirclePaint.setColor(Color.parseColor("#73000000"));
        mCenterCirclePaint.setStyle(Paint.Style.FILL);
        mCenterCirclePaint.setStrokeCap(Paint.Cap.BUTT);


    }

    @Override
    public void onDraw(Canvas canvas) {
        // Order matters here: later calls paint over earlier ones, so the arcs cover the tick ring
        // and the text lies on top of both.
        super.onDraw(canvas);
        //绘制气压
        drawLine(canvas);
        //绘制速度仪表
        drawArc(canvas);
        //绘制文本
        drawText(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Despite the names, these hold the spec sizes, not the modes. The mode is ignored.
        int widthMode = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getSize(heightMeasureSpec);

        // The smaller side wins and the view becomes square: 1080 × 600 available gives 600 × 600.
        // onSizeChanged relies on this and uses only w.
        int size = Math.min(widthMode, heightMode);
        setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //半径
        mViewRadius = w / 2f;

        float midPointM = mInnerArcWidth / 2f;
        mInnerRectF.set(midPointM, midPointM, w - midPointM, w - midPointM);
        // The inner rect is inset by w/2 + w + d, so its stroke covers radii R − 2w − d to R − w −
        // d. That leaves a gap d wide inside the outer ring's stroke.
        mRectAirThrottleInnerArc.set(midPointM + mInnerArcWidth + mDividerHeight, midPointM + mInnerArcWidth + mDividerHeight,
                w - midPointM - mInnerArcWidth - mDividerHeight, w - midPointM - mInnerArcWidth - mDividerHeight);
    }

    /**
     * 气压表
     *
     * @param airPressure 气压的值
     */
    public void setAirPressureVal(int airPressure) {
        // Stored unclamped. drawLine uses it as degrees for the ticks and scales it by 360 / 280
        // for the labels.
        mAirPressureVal = airPressure;
        invalidate();
    }

    /**
     * 风门表
     *
     * @param airThrottle 风门的值
     */
    public void setAirThrottleVal(int airThrottle) {
        // Stored unclamped. drawArc scales it by 180 / 255.
        mAirThrottleVal = airThrottle;
        invalidate();
    }

    /**
     * 刹车值
     *
     * @param brakeVal 刹车的值
     */
    public void setBrakeVal(float brakeVal) {
        // Negative values and zero become 0. There is no upper bound, and 2 already fills the 90°
        // arc.
        if (brakeVal > 0) {
            mBrakeVal = brakeVal;
        } else {
            mBrakeVal = 0;
        }
        invalidate();
    }

    /**
     * 速度表
     *
     * @param speed 速度的值
     */
    public void setSpeedVal(int speed) {
        // Stored unclamped. At 120 drawArc switches to the high band.
        mSpeedVal = speed;
        invalidate();
    }
}
