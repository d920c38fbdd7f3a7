/*
 * Draws a square, round gauge that shows one signed value in its top half and another in its
 * bottom half, each as a coloured arc, a value-and-title text pair and a rotating marker line. The
 * constructors read the XML attributes once and turn them into paints. onSizeChanged derives every
 * radius and the arc rectangle from the width, and onDraw paints the background, rings, arcs,
 * centre line, texts and markers in that order, so later layers cover earlier ones. Each public
 * setter changes one value or text and calls invalidate(), so the change shows on the next draw. A
 * progress value of 100 maps to a 90-degree sweep and marker turn.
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
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class SlopeView extends View {

    private static final String TAG = "SlopeView";

    private float mViewRadius;
    private Context mContext;

//  背景色
    private int mCircleBackgroundColor;
//  背景、内外圆的画笔
    private Paint mCircleBackgroundPaint, mCircleOuterPaint, mCircleInnerPaint;


    private float mCirclePadding;

    /**
     * Centre of every circle on both axes and the radius of the filled background; onSizeChanged
     * sets it equal to mViewRadius.
     */
    private float mCircleRadius;

    /**
     * Radii of the inner and outer ring strokes; each stroke is centred on its radius, so half its
     * width falls on either side of it.
     */
    private float mCircleInnerRadius;
    private float mCircleOuterRadius;

    private float mOuterLineWidth;
    private float mInnerLineWidth;
    private int mOuterLineColor;
    private int mInnerLineColor;

    private Paint mUpTextValPaint, mUpTextTitlePaint;
    private Paint mDownTextValPaint, mDownTextTitlePaint;

    private int mUpProgressColor;
    private int mDownProgressColor;

    private float mTitleTextSize;
    private float mValueTextSize;

    //    上半圈值得
    private String mUpTextTitle = "压弯";
    private String mUpTextValue = "0°";

    //    下半圈值得
    private String mDownTextTitle;
    private String mDownTextValue;

    //    进度条宽度
    private float mProgressBarWidth;
    // 进度条的画笔，和进度的矩形
    private Paint mUpProgressBarPaint;
    private Paint mDownloadProgressBarPaint;

    //    分割线的画笔
    private Paint mCenterLinePaint;
    /**
     * Bounds shared by both progress arcs; created in initPaint and positioned in onSizeChanged.
     */
    private RectF mUpProgressRectF;

    //    标记的画笔与宽度，颜色
    private Paint mMarkerLinePaint;
    private int mMarkerLineColor;
    private float mMarkerLineWidth;

    /**
     * Signed progress values on a scale where 100 is a quarter turn; nothing clamps them, so 200
     * sweeps 180 degrees into the other half.
     */
    private float mUpProgressBarVal = 0;
    private float mDownProgressBarVal = 0;

    /**
     * Scratch rectangle reused by every getTextBounds call in drawText, so each width and height
     * must be read out before the next measurement overwrites it.
     */
    private Rect mRectText;


    public SlopeView(Context context) {
        this(context, null);
    }

    public SlopeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here; init must run before any size change or draw, because it
     * creates the paints and rectangles those steps use.
     */
    public SlopeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * All three circles share the centre (mCircleRadius, mCircleRadius); the background fill
     * covers the whole view and the two stroked rings sit on top of it.
     */
    private void drawCircle(Canvas canvas) {

//        外圆背景
        canvas.drawCircle(mCircleRadius, mCircleRadius, mCircleRadius, mCircleBackgroundPaint);
//        外圆
        canvas.drawCircle(mCircleRadius, mCircleRadius, mCircleOuterRadius, mCircleOuterPaint);
//      内圆
        canvas.drawCircle(mCircleRadius, mCircleRadius, mCircleInnerRadius, mCircleInnerPaint);

    }

    private void drawArc(Canvas canvas) {
        // Sweep in degrees: 100 maps to 90, so 50 gives 45 and -100 gives -90.
        float upSwap = mUpProgressBarVal * 90 / 100;
        // drawMarkLine converts the stored value to degrees in the same way to rotate its marker.
        float startAngle = 0;
        // 270 and -90 name the same point, 12 o'clock, so the arc always starts at the top; a
        // positive sweep runs clockwise towards 3 o'clock and a negative one towards 9 o'clock.
        if (upSwap >= 0) {
            //        上半区域
            startAngle = 270;
        } else {
            startAngle = -90;
        }


        canvas.drawArc(mUpProgressRectF, startAngle, upSwap, false, mUpProgressBarPaint);

        float downloadSwap = mDownProgressBarVal * 90 / 100;
        // The lower arc starts at 90, which is 6 o'clock, and
        // its sweep is negated. A positive value therefore grows anticlockwise, towards 3 o'clock,
        // like the upper arc.

        //        下半区域
        canvas.drawArc(mUpProgressRectF, 90, -downloadSwap, false, mDownloadProgressBarPaint);


    }

    /**
     * Horizontal rule through the centre at y = mViewRadius that stops inside the outer ring; it
     * uses getWidth(), which equals the height because onMeasure makes the view square. Example:
     * width 200, padding 2 and outer width 2 give a line from x 4 to x 196.
     */
    private void drawLine(Canvas canvas) {

        //      绘制中心线
        float left = mCirclePadding + mOuterLineWidth;
        float top = mViewRadius;
        float right = getWidth() - (mCirclePadding + mOuterLineWidth);
        float bottom = mViewRadius;

        canvas.drawLine(left, top, right, bottom, mCenterLinePaint);
    }


    /**
     * Centres a value-and-title pair in each half of the inner circle. The value is drawn first,
     * and the title baseline is placed relative to it. Every text must be non-null, because
     * length() is called on each one.
     */
    private void drawText(Canvas canvas) {

//        上边的文字
        mUpTextValPaint.getTextBounds(mUpTextValue, 0, mUpTextValue.length(), mRectText);
        int upTextValHeight = mRectText.height();
        int upTextValWidth = mRectText.width();

        mUpTextTitlePaint.getTextBounds(mUpTextTitle, 0, mUpTextTitle.length(), mRectText);
        int upTitleHeight = mRectText.height();
        int upTitleWidth = mRectText.width();

        // Equals mViewRadius - mCircleInnerRadius, the y of the top of the inner ring, and
        // placeBlank is the room from there down to the centre. With width 200, padding 2, outer
        // 2, progress 5 and inner 1, they are 10 and 90.
        float ChartVitalRegionHeight = mCirclePadding + mOuterLineWidth + mProgressBarWidth + mInnerLineWidth;
        float placeBlank = mViewRadius - ChartVitalRegionHeight;

        float x = mViewRadius - upTextValWidth / 2f;
        // The baseline starts at the middle of the upper text area (10 + 45 = 55 in the example).
        // It moves down by half the value height and up by half the title height and
        // ScreenUtil.dp2px(2), so the two lines together sit around that middle.
        float y = ChartVitalRegionHeight + placeBlank / 2 + upTextValHeight / 2f - upTitleHeight / 2f - ScreenUtil.dp2px(2);

//        绘制值
        canvas.drawText(mUpTextValue, x, y, mUpTextValPaint);
//        绘制标题

        float x2 = mViewRadius - upTitleWidth / 2f;
        float y2 = y + upTitleHeight / 2f + ScreenUtil.dp2px(4);

        canvas.drawText(mUpTextTitle, x2, y2, mUpTextTitlePaint);


//        下方的文字
        mDownTextValPaint.getTextBounds(mDownTextValue, 0, mDownTextValue.length(), mRectText);
        int downTextValHeight = mRectText.height();
        int downTextValWidth = mRectText.width();

        mDownTextTitlePaint.getTextBounds(mDownTextTitle, 0, mDownTextTitle.length(), mRectText);
        int downTitleHeight = mRectText.height();
        int downTitleWidth = mRectText.width();

        float x22 = mViewRadius - downTextValWidth / 2f;
        // Mirrors the upper layout: only the starting y changes, from the top of the inner ring to
        // the centre line, so in the example the lower pair centres on 100 + 45 = 145, as far
        // below the centre as the upper pair is above it.
        float y22 = mViewRadius + placeBlank / 2 + downTextValHeight / 2f - downTitleHeight / 2f - ScreenUtil.dp2px(2);

//        绘制值
        canvas.drawText(mDownTextValue, x22, y22, mDownTextValPaint);
//        绘制标题
        float x222 = mViewRadius - downTitleWidth / 2f;
        float y222 = y22 + downTitleHeight / 2f + ScreenUtil.dp2px(4);

        canvas.drawText(mDownTextTitle, x222, y222, mDownTextTitlePaint);

    }


    /**
     * Each marker is drawn once at a fixed angle and then carried to its value by a canvas
     * rotation about the centre. The rotation uses the same degrees as its arc's sweep, so the
     * marker sits at the arc's moving end.
     */
    private void drawMarkLine(Canvas canvas) {

//        当前角度的弧度
        float inRadian = (float) Math.toRadians(360);
//        最大内圆得半径
        float maxInnerRadius = mViewRadius - mProgressBarWidth / 2 - mInnerLineWidth / 2;
        //        坐标轴
        float startX = mViewRadius + ((float) Math.sin(inRadian) * maxInnerRadius);
        float startY = mViewRadius - ((float) Math.cos(inRadian) * maxInnerRadius);

        float endX = mViewRadius + ((float) Math.sin(inRadian) * (maxInnerRadius - mCirclePadding - mInnerLineWidth / 2 - mProgressBarWidth));
        float endY = mViewRadius - ((float) Math.cos(inRadian) * (maxInnerRadius - mCirclePadding - mInnerLineWidth / 2 - mProgressBarWidth));

        // save and restore confine the rotation to this one line, so the lower marker and anything
        // drawn afterwards are not turned.
        canvas.save();
        canvas.rotate(mUpProgressBarVal * 90 / 100, mViewRadius, mViewRadius);
        canvas.drawLine(startX, startY, endX, endY, mMarkerLinePaint);
        canvas.restore();


        //        当前角度的弧度
        float inRadian2 = (float) Math.toRadians(180);
//        最大内圆得半径
        float maxInnerRadius2 = mViewRadius - mProgressBarWidth / 2 - mInnerLineWidth / 2;
        //        坐标轴
        float startX2 = mViewRadius + ((float) Math.sin(inRadian2) * maxInnerRadius2);
        float startY2 = mViewRadius - ((float) Math.cos(inRadian2) * maxInnerRadius2);

        float endX2 = mViewRadius + ((float) Math.sin(inRadian2) * (maxInnerRadius2 - mCirclePadding - mInnerLineWidth / 2 - mProgressBarWidth));
        float endY2 = mViewRadius - ((float) Math.cos(inRadian2) * (maxInnerRadius2 - mCirclePadding - mInnerLineWidth / 2 - mProgressBarWidth));

        canvas.save();
        // Negated like the lower arc's sweep, so a positive value turns the marker from 6 o'clock
        // towards 3 o'clock.
        canvas.rotate(-(mDownProgressBarVal * 90 / 100), mViewRadius, mViewRadius);
        canvas.drawLine(startX2, startY2, endX2, endY2, mMarkerLinePaint);
        canvas.restore();


    }


    /**
     * initAttrs must come first, because initPaint copies the colours, widths and text sizes that
     * it reads.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        initAttrs(attrs);
        initPaint();
    }

    private void initAttrs(AttributeSet attrs) {

        // Each value read below falls back to the given default when its attribute is absent.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, StyleableIds.SlopeView);
//        背景圆颜色
        mCircleBackgroundColor = typedArray.getColor(StyleableIds.SlopeView_circle_background_color, Color.parseColor("#4B000000"));
//      内边距
        mCirclePadding = typedArray.getDimension(StyleableIds.SlopeView_circle_padding, ScreenUtil.dp2px(2));
//   外圆线条宽度,颜色
        mOuterLineWidth = typedArray.getDimension(StyleableIds.SlopeView_circle_outer_line_width, ScreenUtil.dp2px(2));
        mInnerLineWidth = typedArray.getDimension(StyleableIds.SlopeView_circle_inner_line_width, ScreenUtil.dp2px(1));
        mOuterLineColor = typedArray.getColor(StyleableIds.SlopeView_circle_outer_line_color, Color.WHITE);
        mInnerLineColor = typedArray.getColor(StyleableIds.SlopeView_circle_inner_line_color, Color.WHITE);

        mUpProgressColor = typedArray.getColor(StyleableIds.SlopeView_circle_up_progress_color, Color.parseColor("#fff600"));
        mDownProgressColor = typedArray.getColor(StyleableIds.SlopeView_circle_down_progress_color, Color.parseColor("#0285f0"));

        // getDimensionPixelSize returns pixels and uses these defaults unchanged, so unset text
        // sizes are 15 and 20 raw pixels, with no density scaling.
        mTitleTextSize = typedArray.getDimensionPixelSize(StyleableIds.SlopeView_inner_title_text_size, 15);
        mValueTextSize = typedArray.getDimensionPixelSize(StyleableIds.SlopeView_inner_value_text_size, 20);

        // getString returns null for an unset attribute and so replaces the field initialisers;
        // the null checks after recycle() put the defaults back.
        mUpTextTitle = typedArray.getString(StyleableIds.SlopeView_inner_up_text_title);
        mDownTextTitle = typedArray.getString(StyleableIds.SlopeView_inner_down_text_title);
        mUpTextValue = typedArray.getString(StyleableIds.SlopeView_inner_up_text_value);
        mDownTextValue = typedArray.getString(StyleableIds.SlopeView_inner_down_text_value);

        mProgressBarWidth = typedArray.getDimension(StyleableIds.SlopeView_circle_inner_progress_bar_width, ScreenUtil.dp2px(5));

        mMarkerLineColor = typedArray.getColor(StyleableIds.SlopeView_marker_line_color, Color.WHITE);
        mMarkerLineWidth = typedArray.getDimension(StyleableIds.SlopeView_marker_line_width, ScreenUtil.dp2px(1));

        typedArray.recycle();
        // Each text left unset in XML gets its own default.
        if (null == mUpTextValue) {
            mUpTextValue = "0°";
        }
        if (null == mUpTextTitle) {
            mUpTextTitle = "压弯";
        }
        if (null == mDownTextValue) {
            mDownTextValue = "0°";
        }
        if (null == mDownTextTitle) {
            mDownTextTitle = "下坡";
        }

    }

    /**
     * Builds one paint per drawn element from the attribute fields, so colours and widths are
     * fixed once here. It also allocates mUpProgressRectF and mRectText, which onSizeChanged and
     * drawText depend on.
     */
    private void initPaint() {
//        背景色画笔
        mCircleBackgroundPaint = new Paint();
        mCircleBackgroundPaint.setAntiAlias(true);
        mCircleBackgroundPaint.setColor(mCircleBackgroundColor);
        mCircleBackgroundPaint.setStyle(Paint.Style.FILL);

//        外圆画笔
        mCircleOuterPaint = new Paint();
        mCircleOuterPaint.setAntiAlias(true);
        mCircleOuterPaint.setColor(mOuterLineColor);
        mCircleOuterPaint.setStrokeWidth(mOuterLineWidth);
        mCircleOuterPaint.setStyle(Paint.Style.STROKE);
//        内圆画笔
        mCircleInnerPaint = new Paint();
        mCircleInnerPaint.setAntiAlias(true);
        mCircleInnerPaint.setStrokeWidth(mInnerLineWidth);
        mCircleInnerPaint.setStyle(Paint.Style.STROKE);
        mCircleInnerPaint.setColor(mInnerLineColor);


//      上半段进度条画笔
        mUpProgressBarPaint = new Paint();
        mUpProgressBarPaint.setAntiAlias(true);
        mUpProgressBarPaint.setColor(mUpProgressColor);
        mUpProgressBarPaint.setStrokeWidth(mProgressBarWidth);
        mUpProgressBarPaint.setStyle(Paint.Style.STROKE);
        // BUTT caps end the stroke exactly at the start and sweep angles, while a round cap would
        // reach past them.
        mUpProgressBarPaint.setStrokeCap(Paint.Cap.BUTT);

        mUpProgressRectF = new RectF();


//        下半段的进度条画笔
        mDownloadProgressBarPaint = new Paint();
        mDownloadProgressBarPaint.setAntiAlias(true);
        mDownloadProgressBarPaint.setColor(mDownProgressColor);
        mDownloadProgressBarPaint.setStrokeWidth(mProgressBarWidth);
        mDownloadProgressBarPaint.setStyle(Paint.Style.STROKE);
        mDownloadProgressBarPaint.setStrokeCap(Paint.Cap.BUTT);


//      中间水平线
        mCenterLinePaint = new Paint();
        mCenterLinePaint.setAntiAlias(true);
        // Takes the outer ring's width and colour, so the centre line matches the ring it meets.
        mCenterLinePaint.setStrokeWidth(mOuterLineWidth);
        mCenterLinePaint.setStyle(Paint.Style.STROKE);
        mCenterLinePaint.setStrokeCap(Paint.Cap.BUTT);
        mCenterLinePaint.setColor(mOuterLineColor);


        // One bold typeface shared by the two value paints; the title paints keep the default
        // typeface.
        Typeface tf = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

//      上半段的文字画笔
        mUpTextValPaint = new Paint();
        mUpTextValPaint.setAntiAlias(true);
        mUpTextValPaint.setTextSize(mValueTextSize);
        // Each text paint takes the colour of its own half's arc.
        mUpTextValPaint.setColor(mUpProgressColor);
        mUpTextValPaint.setStyle(Paint.Style.FILL);
        mUpTextValPaint.setStrokeCap(Paint.Cap.BUTT);
        mUpTextValPaint.setTypeface(tf);

        mUpTextTitlePaint = new Paint();
        mUpTextTitlePaint.setAntiAlias(true);
        mUpTextTitlePaint.setTextSize(mTitleTextSize);
        mUpTextTitlePaint.setColor(mUpProgressColor);
        mUpTextTitlePaint.setStyle(Paint.Style.FILL);
        mUpTextTitlePaint.setStrokeCap(Paint.Cap.BUTT);

        mRectText = new Rect();

//      下半段的文字画笔
        mDownTextValPaint = new Paint();
        mDownTextValPaint.setAntiAlias(true);
        mDownTextValPaint.setTextSize(mValueTextSize);
        mDownTextValPaint.setColor(mDownProgressColor);
        mDownTextValPaint.setStyle(Paint.Style.FILL);
        mDownTextValPaint.setStrokeCap(Paint.Cap.BUTT);
        mDownTextValPaint.setTypeface(tf);

        mDownTextTitlePaint = new Paint();
        mDownTextTitlePaint.setAntiAlias(true);
        mDownTextTitlePaint.setTextSize(mTitleTextSize);
        mDownTextTitlePaint.setColor(mDownProgressColor);
        mDownTextTitlePaint.setStyle(Paint.Style.FILL);
        mDownTextTitlePaint.setStrokeCap(Paint.Cap.BUTT);


//        标记线的画笔
        mMarkerLinePaint = new Paint();
        mMarkerLinePaint.setAntiAlias(true);
        mMarkerLinePaint.setStrokeWidth(mMarkerLineWidth);
        mMarkerLinePaint.setStyle(Paint.Style.STROKE);
        mMarkerLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mMarkerLinePaint.setColor(mMarkerLineColor);


    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Order matters: the background is painted first, and the markers last so they lie on top
        // of the arcs they cross.
        drawCircle(canvas);
        drawArc(canvas);
        drawLine(canvas);
        drawText(canvas);
        drawMarkLine(canvas);
    }

    //    把尺寸取小的,防止控件显示不完全
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are used whatever their mode, and the smaller one wins: an offer of 300 x 200
        // gives 200 x 200. All later geometry reads only the width and relies on this square
        // shape.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int size = Math.min(width, height);

        setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // With w 200, padding 2, outer 2, progress 5 and inner 1: radius 100, outer ring at 96 and
        // inner ring at 90.
        mViewRadius = w / 2f;
        mCircleRadius = mViewRadius;

        mCircleOuterRadius = mViewRadius - (mOuterLineWidth + mCirclePadding);
        mCircleInnerRadius = mViewRadius - (mOuterLineWidth + mCirclePadding + mProgressBarWidth + mInnerLineWidth);

        // The inset adds half the progress width, so a stroke centred on this rectangle fills the
        // band between the rings. In the example the inset is 7.5, giving 7.5..192.5 and an arc
        // radius of 92.5, whose stroke covers 90 to 95.
        float inLeft = mCirclePadding + mOuterLineWidth + mInnerLineWidth + mProgressBarWidth / 2;
        float inTop = mCirclePadding + mOuterLineWidth + mInnerLineWidth + mProgressBarWidth / 2;
        float inRight = w - (mCirclePadding + mOuterLineWidth + mInnerLineWidth + mProgressBarWidth / 2);
        float inBottom = w - (mCirclePadding + mOuterLineWidth + mInnerLineWidth + mProgressBarWidth / 2);
        mUpProgressRectF.set(inLeft, inTop, inRight, inBottom);


    }

    /**
     * Same signed scale as the upper value, with no range check.
     */
    public void setDownProgressBarVal(float downProgressBarVal) {
        mDownProgressBarVal = downProgressBarVal;
//        刷新生效
        invalidate();
    }

    /**
     * Like every text setter here, this needs a non-null argument, because drawText calls length()
     * on each text during the next draw.
     */
    public void setDownTextTitle(String downTextTitle) {
        mDownTextTitle = downTextTitle;
        invalidate();
    }

    public void setDownTextValue(String downTextValue) {
        mDownTextValue = downTextValue;
        invalidate();
    }

    public void setUpProgressBarVal(float upProgressBarVal) {
        mUpProgressBarVal = upProgressBarVal;
        invalidate();
    }

    public void setUpTextTitle(String upTextTitle) {
        mUpTextTitle = upTextTitle;
        invalidate();
    }

    public void setUpTextValue(String upTextValue) {
        mUpTextValue = upTextValue;
        invalidate();
    }


}
