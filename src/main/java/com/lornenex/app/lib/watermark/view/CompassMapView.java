/*
 * Draws a square compass dial with a translucent ring, a thin border on the ring's inner edge, 36
 * ticks, the letters E, S, W and N at the quarter points, and one coloured marker turned by a
 * stored angle. Styling is read once at construction and turned into paints, and onSizeChanged
 * derives the radii that every draw step uses. onDraw paints the ring, then the ticks, then the
 * letters, then the marker, so the marker lies on top. setRotate changes only the marker's angle
 * and then asks for a redraw.
 */
package com.lornenex.app.lib.watermark.view;

import res.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CompassMapView extends View {
    private static final String TAG = "CompassMapView";

    private Context mContext;
    /**
     * 画笔 - 圆形背景
     */
    private Paint mBackgroundPaint;
    /**
     * 画笔 - 标记线
     */
    private Paint mMarkerLinePaint;
    /**
     * 画笔 - 标记文字
     */
    private Paint mDirectionPaint;
    /**
     * 画笔 - 当前方向标记线
     */
    private Paint mMarkerLineSelectedPaint;
    /**
     * 画笔 - 边框线
     */
    private Paint mBorderPaint;
    /**
     * 圆形边距
     */
    private float mCirclePadding;
    /**
     * 圆形radius
     */
    private float mCircleRadius;
    /**
     * View 最大radius
     */
    private float mViewRadius;
    /**
     * 填充色
     */
    private int mCircleBackgroundColor;
    /**
     * 标记线颜色
     */
    private int mMarkerLineColor;
    /**
     * 标记线宽度
     */
    private float mMarkerLineWidth;
    /**
     * 标记线高度
     */
    private float mMarkerLineHeight;
    /**
     * 标记线个数
     */
    private final int mMarkerCount = 40;
    /**
     * 当前方向标记线颜色
     */
    private int mMarkerLineSelectedColor;
    /**
     * 文本大小
     */
    private float mDirectionTextSize;
    /**
     * 边框颜色
     */
    private int mBorderColor;
    /**
     * 边框宽度
     */
    private float mBorderWidth;
    /**
     * 文本方向
     */
    private final String[] mDirection = {"E", "S", "W", "N"};

    /**
     * drawText reuses this Rect for each letter's measured bounds, so onDraw allocates no Rect.
     */
    private Rect mRectText;
    /**
     * 方向旋转角度
     */
    private float mRotateVal = 0;

    public CompassMapView(Context context) {
        this(context, null);
    }

    public CompassMapView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompassMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        initAttrs(attrs);
        initPaint();
    }

    private void initAttrs(AttributeSet attrs) {
        // Every attribute has a default. Dimension defaults go through ScreenUtil.dp2px, but the
        // text size default of 20 is used as raw pixels. The array is recycled once all values are
        // read.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, StyleableIds.CompassMapView);
        mCirclePadding = typedArray.getDimension(StyleableIds.CompassMapView_circle_padding, ScreenUtil.dp2px(12f));
        mCircleBackgroundColor = typedArray.getColor(StyleableIds.CompassMapView_circle_background_color, Color.parseColor("#4B000000"));
        mMarkerLineColor = typedArray.getColor(StyleableIds.CompassMapView_marker_line_color, Color.WHITE);
        mMarkerLineWidth = typedArray.getDimension(StyleableIds.CompassMapView_marker_line_width, ScreenUtil.dp2px(1f));
        mMarkerLineHeight = typedArray.getDimension(StyleableIds.CompassMapView_marker_line_height, ScreenUtil.dp2px(3f));
        mBorderWidth = typedArray.getDimension(StyleableIds.CompassMapView_border_width, ScreenUtil.dp2px(1f));
        mBorderColor = typedArray.getColor(StyleableIds.CompassMapView_border_color, Color.WHITE);
        mMarkerLineSelectedColor = typedArray.getColor(StyleableIds.CompassMapView_marker_line_selected_color, Color.parseColor("#F40014"));
        mDirectionTextSize = typedArray.getDimension(StyleableIds.CompassMapView_direction_text_size, 20f);
        mRotateVal = typedArray.getFloat(StyleableIds.CompassMapView_rotation, 0f);
        typedArray.recycle();
    }

    private void initPaint() {
        // The ring paint strokes rather than fills, with a width equal to the padding, so
        // drawCircle draws a band of that thickness instead of a disc.
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(mCirclePadding);
        mBackgroundPaint.setStrokeCap(Paint.Cap.BUTT);
        mBackgroundPaint.setColor(mCircleBackgroundColor);

        mMarkerLinePaint = new Paint();
        mMarkerLinePaint.setAntiAlias(true);
        mMarkerLinePaint.setStyle(Paint.Style.STROKE);
        mMarkerLinePaint.setColor(mMarkerLineColor);
        mMarkerLinePaint.setStyle(Paint.Style.STROKE);
        mMarkerLinePaint.setStrokeWidth(mMarkerLineWidth);

        mDirectionPaint = new Paint();
        mDirectionPaint.setAntiAlias(true);
        mDirectionPaint.setStyle(Paint.Style.STROKE);
        // The letters use the tick colour, because no separate colour attribute is read for them.
        mDirectionPaint.setColor(mMarkerLineColor);
        mDirectionPaint.setTextSize(mDirectionTextSize);
        mDirectionPaint.setTextAlign(Paint.Align.CENTER);
        mDirectionPaint.setStyle(Paint.Style.FILL);
        mRectText = new Rect();

        mMarkerLineSelectedPaint = new Paint();
        mMarkerLineSelectedPaint.setAntiAlias(true);
        mMarkerLineSelectedPaint.setStyle(Paint.Style.STROKE);
        mMarkerLineSelectedPaint.setColor(mMarkerLineSelectedColor);
        mMarkerLineSelectedPaint.setStyle(Paint.Style.STROKE);
        mMarkerLineSelectedPaint.setStrokeWidth(mMarkerLineWidth);

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sizes are taken from the specs whatever their mode, and the smaller one wins. A 300
        // by 200 offer therefore measures as 200 by 200, the square that the radius maths assumes.
        int measureSize = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(measureSize, measureSize);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The ring's stroke is centred on mCircleRadius, so pulling it in by half the padding puts
        // the band's outer edge on the view edge. Width 200 and padding 24 give radii 100 and 88,
        // so the band runs from 76 to 100.
        mViewRadius = w / 2.0f;
        mCircleRadius = mViewRadius - mCirclePadding / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);
        drawLine(canvas);
        drawText(canvas);
        drawMarkerLine(canvas);
        drawBitmap(canvas);

    }

    private void drawBitmap(Canvas canvas) {
    }

    /**
     * 绘制圆形
     */
    private void drawCircle(Canvas canvas) {
        float x = mViewRadius;
        float y = mViewRadius;
        canvas.drawCircle(x, y, mCircleRadius, mBackgroundPaint);
        // Half the padding inside the ring's centre line is the band's inner edge, 76 in that
        // example, so the border traces the inside of the ring.
        float borderRadius = mCircleRadius - mCirclePadding / 2;
        canvas.drawCircle(x, y, borderRadius, mBorderPaint);
    }

    /**
     * 绘制辅助线
     */
    private void drawLine(Canvas canvas) {
        float degree = 0;
        float radian = (float) Math.toRadians(degree);
        // At angle 0 the sine is 0 and the cosine is 1, so these points lie straight above the
        // centre. With radius 100, padding 24 and tick height 6, the tick runs from y 4 to y 18.
        // The fixed 5 pixel offsets are not scaled for density.
        float lineRadius = mViewRadius - (mCirclePadding - mMarkerLineHeight) / 2 + 5;
        float sPointX = mViewRadius + (float) Math.sin(radian) * lineRadius;
        float sPointY = mViewRadius - (float) Math.cos(radian) * lineRadius;
        lineRadius = lineRadius - (mCirclePadding - mMarkerLineHeight) / 2;
        float ePointX = mViewRadius + (float) Math.sin(radian) * (lineRadius + 5);
        float ePointY = mViewRadius - (float) Math.cos(radian) * (lineRadius - 5);
        canvas.save();
        // The rotation happens before each draw and adds 9 degrees each step, so step i draws at i
        // times 9 degrees. Starting at 1 and skipping multiples of 10 leaves out 0, 90, 180 and
        // 270, where the letters sit, which gives 36 ticks.
        for (int i = 1; i < mMarkerCount; i++) {
            canvas.rotate(360f / mMarkerCount, mViewRadius, mViewRadius);
            if (i % 10 != 0) {
                canvas.drawLine(sPointX, sPointY, ePointX, ePointY, mMarkerLinePaint);
            }
        }
        // Restoring undoes the 351 degrees of rotation built up in the loop before the letters are
        // drawn.
        canvas.restore();
    }

    /**
     * 绘制当前方向标记线
     */
    private void drawMarkerLine(Canvas canvas) {
        float lineDegree = 0;
        float lineRadian = (float) Math.toRadians(lineDegree);
        // This is the same top-centre tick geometry as in drawLine, drawn once with the selected
        // paint.
        float lineRadius = mViewRadius - (mCirclePadding - mMarkerLineHeight) / 2 + 5;
        float sPointX = mViewRadius + (float) Math.sin(lineRadian) * lineRadius;
        float sPointY = mViewRadius - (float) Math.cos(lineRadian) * lineRadius;
        lineRadius = lineRadius - (mCirclePadding - mMarkerLineHeight) / 2;
        float ePointX = mViewRadius + (float) Math.sin(lineRadian) * (lineRadius + 5);
        float ePointY = mViewRadius - (float) Math.cos(lineRadian) * (lineRadius - 5);
        canvas.save();
        // Canvas rotation is clockwise in degrees about the centre, so 0 keeps the marker at the
        // top by N and 90 moves it to E.
        canvas.rotate(mRotateVal, mViewRadius, mViewRadius);
        canvas.drawLine(sPointX, sPointY, ePointX, ePointY, mMarkerLineSelectedPaint);
        canvas.restore();
    }

    /**
     * 绘制文案
     */
    private void drawText(Canvas canvas) {
        float textDegree;
        float textRadius = mViewRadius - (mCirclePadding - mMarkerLineHeight) / 2 + 5;
        for (int i = 0; i < mDirection.length; i++) {
            // With four letters the angles come out as exactly 0, 90, 180 and 270, so the float
            // equality checks below hold. Cosine feeds x and sine feeds y, with y growing
            // downward, so E lands on the right, S at the bottom, W on the left and N at the top.
            textDegree = 360f / mDirection.length * i;
            float textRadian = (float) Math.toRadians(textDegree);
            mDirectionPaint.getTextBounds(mDirection[i], 0, mDirection[i].length(), mRectText);
            // w is minus half the letter's width. h is the middle of the glyph measured from the
            // baseline, which is negative when the glyph sits above the baseline.
            float w = (mRectText.left - mRectText.right) / 2f;
            float h = (mRectText.top + mRectText.bottom) / 2f;
            float x = mViewRadius + (float) Math.cos(textRadian) * (textRadius + w);
            // Subtracting h lowers the baseline so that the glyph's middle sits on the circle.
            // With radius 96 and h of minus 7, N's baseline falls at y 18 and its middle at 11.
            float y = mViewRadius + (float) Math.sin(textRadian) * (textRadius + h) - h;
            // The side letters get an extra shift. For a letter 10 wide, E's centre moves from x
            // 191 to 186, while W moves by w plus 5, which is zero in this case.
            if (textDegree == 0) {
                x = x + w - 0f;
            } else if (textDegree == 180) {
                x = x + w + 5f;
            }
            canvas.drawText(mDirection[i], x, y, mDirectionPaint);
        }
    }

    /**
     * 设置旋转角度
     *
     * @param degree 度数
     */
    public void setRotate(float degree) {
        // Only the marker follows this angle, and invalidate schedules an onDraw that repaints the
        // whole dial.
        mRotateVal = degree;
        invalidate();
    }
}
