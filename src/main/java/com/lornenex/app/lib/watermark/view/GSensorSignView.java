/*
 * Draws a square gauge made of a filled translucent disc, a stroked ring inside it and a filled
 * dot that moves only up and down. The constructors read the XML attributes and build the three
 * paints once. onSizeChanged derives the disc and ring radii from the width. setPoint stores a
 * DotPoint and requests a redraw, and onDraw then draws the dot shifted vertically by that point's
 * y value.
 */
package com.lornenex.app.lib.watermark.view;

import resources.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lornenex.app.lib.watermark.entity.DotPoint;

public class GSensorSignView extends View {
    private static final String TAG = "SlopeView";

    private Context mContext;
    private int mCircleBackgroundColor;
    private float mCircleRadius, mCirclePadding;
    private float mViewRadius;
    private float mInnerLineWidth;
    private int mInnerLineColor;
    private Paint mCircleBackgroundPaint;
    private Paint mCircleInnerPaint;

    private DotPoint mPoint;
    private float mDotRadius;
    private int mDotColor;
    private Paint mDotPaint;

    public GSensorSignView(Context context) {
        this(context, null);
    }

    public GSensorSignView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GSensorSignView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        mContext = context;
        initAttrs(attrs);
        initPaint();
    }

    private void initAttrs(@Nullable AttributeSet attrs) {
        // Each attribute falls back to a dp-converted default when the layout omits it, so the
        // view works with an empty AttributeSet from the one-argument constructor.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, StyleableIds.GSensorSignView);
        mCircleBackgroundColor = typedArray.getColor(StyleableIds.GSensorSignView_circle_background_color, Color.parseColor("#4B000000"));
        mCirclePadding = typedArray.getDimension(StyleableIds.GSensorSignView_circle_padding, ScreenUtil.dp2px(2f));
        mInnerLineWidth = typedArray.getDimension(StyleableIds.GSensorSignView_circle_inner_line_width, ScreenUtil.dp2px(1f));
        mInnerLineColor = typedArray.getColor(StyleableIds.GSensorSignView_circle_inner_line_color, Color.WHITE);

        mDotRadius = typedArray.getDimension(StyleableIds.GSensorSignView_dot_radius, ScreenUtil.dp2px(6f));
        mDotColor = typedArray.getColor(StyleableIds.GSensorSignView_dot_color, Color.parseColor("#ff9d32"));

        // The TypedArray is read completely before it is recycled; no attribute can be read after
        // this call.
        typedArray.recycle();
    }

    private void initPaint() {
        mCircleBackgroundPaint = new Paint();
        mCircleBackgroundPaint.setAntiAlias(true);
        mCircleBackgroundPaint.setColor(mCircleBackgroundColor);
        mCircleBackgroundPaint.setStyle(Paint.Style.FILL);


        mCircleInnerPaint = new Paint();
        mCircleInnerPaint.setAntiAlias(true);
        mCircleInnerPaint.setStrokeWidth(mInnerLineWidth);
        mCircleInnerPaint.setStyle(Paint.Style.STROKE);
        mCircleInnerPaint.setColor(mInnerLineColor);

        mDotPaint = new Paint();
        mDotPaint.setAntiAlias(true);
        mDotPaint.setColor(mDotColor);
        mDotPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawCircle(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Uses the smaller of the two offered sizes for both sides, so the view is always square
        // and the width alone gives the centre and radius in onSizeChanged.
        int defaultSize = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(defaultSize, defaultSize);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //初始化此view 坐标系是左上角是0点，右是X逐渐增大，下是Y逐渐增大
        mViewRadius = w / 2f;
        // The ring sits inside the disc by its line width plus the padding; for example, w = 100
        // px with a 1 px line and 2 px padding gives a disc radius of 50 and a ring radius of 47.
        mCircleRadius = mViewRadius - mInnerLineWidth - mCirclePadding;
    }

    private void drawCircle(Canvas canvas) {
        canvas.drawCircle(mViewRadius, mViewRadius, mViewRadius, mCircleBackgroundPaint);
        canvas.drawCircle(mViewRadius, mViewRadius, mCircleRadius, mCircleInnerPaint);

        // save/restore brackets the translation so that it moves only the dot and not anything
        // drawn after this method.
        canvas.save();
        if (mPoint != null) {
            // Only the y axis moves the dot; y is scaled by half the gap between ring and dot, so
            // with ring radius 40 and dot radius 6 a y of 1 shifts the dot 17 px down and -1
            // shifts it 17 px up.
            canvas.translate(0, mPoint.y * ((mCircleRadius - mDotRadius) / 2f));
        }

        // The dot is always drawn at the centre; any offset comes from the translation applied
        // above.
        canvas.drawCircle(mViewRadius, mViewRadius, mDotRadius, mDotPaint);

        canvas.restore();
    }

    public void setPoint(DotPoint point) {
        // A null point is allowed and draws the dot centred.
        this.mPoint = point;
        invalidate();
    }
}
