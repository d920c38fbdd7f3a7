/*
 * Lets the user drag this layout within the screen width and the parent's height. onMeasure caches
 * the measured size and the screen width. onTouchEvent records the grab point on down and moves
 * the view with layout() on each move past a small threshold. On up it stores the final left and
 * top as margins, so the position survives the parent's next layout, and a gesture that moved
 * reaches the base handler as a cancel rather than a click.
 */
package com.lornenex.app.lib.watermark.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * 可拖动的FrameLayout的
 */

public class TouchFrameLayout extends FrameLayout {

    private static final String TAG = "MyFrameLayout";
    /**
     * Set by the first move past the threshold and cleared on each down; decides whether the up
     * event reaches the base handler as a cancel.
     */
    private boolean isDrag = false;
    /**
     * Touch point at down, in this view's own coordinates.
     */
    private float downX;
    private float downY;
    //    控件的宽和高
    private int width;
    private int height;
    /**
     * Drag bounds: onMeasure refreshes maxWidth from the screen width, and maxHeight is read from
     * the parent's height by a touch event that finds it zero.
     */
    private int maxWidth;
    private int maxHeight;
    private int mTouchX = 0;
    private int mTouchY = 0;

    private Context context;

    public TouchFrameLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public TouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
    }


    /**
     * Always equals getLeft(): the zero case returns 0, which is getLeft() too, and the other
     * branch discards its calls.
     */
    public int getTouchX() {
        int x = getLeft();
        if (getLeft() == 0) {
            x = 0;
        } else {
            getLeft();
            getWidth();
        }
        mTouchX = x;
        return mTouchX;
    }

    /**
     * Every branch yields getTop(), since the last one gives getBottom() - getHeight() and
     * getHeight() is getBottom() - getTop().
     */
    public int getTouchY() {
        int y = getBottom();
        if (getTop() == 0) {
            y = 0;
        } else {
            if (getTop() < getHeight()) {
                y = getTop();
            } else {
                y = getBottom() - getHeight();
            }
        }
        mTouchY = y;
        return mTouchY;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

//        获取控件宽高
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        maxWidth = ScreenUtil.getScreenWidth(context);


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isDrag) {
            // A drag ends as a cancel for the base handler, so no click is performed.
            MotionEvent cancelEvent = MotionEvent.obtain(event);
            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancelEvent);
            cancelEvent.recycle();
        } else {
            super.onTouchEvent(event);
        }


        // Read at touch time, when the parent has been laid out. The cast requires the parent to
        // be a ViewGroup, and a height of zero is read again on the next event.
        if (maxHeight == 0) {
            maxHeight = ((ViewGroup) getParent()).getHeight();
        }


        // The base handler has already seen the event by now; a disabled view returns false
        // without moving.
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                downX = event.getX();
                downY = event.getY();
                break;
            // getX is relative to this view, which moves with the finger, so the offset is the
            // finger's distance from the grab point. Applying it keeps that point under the
            // finger: grabbed at x 20 and now at x 26, the view moves right by 6.
            case MotionEvent.ACTION_MOVE:

//                获取每次移动的偏移量

                float offsetX = event.getX() - downX;
                // A change of more than 3 px on either axis counts as a drag; smaller jitter
                // leaves the view where it is.
                float offsetY = event.getY() - downY;

//                移动的容错
                if (Math.abs(offsetX) > 3 || Math.abs(offsetY) > 3) {

//                  移动后的控件的上下左右
                    int left = (int) (getLeft() + offsetX);
                    // width and height come from the last measure. The clamps below keep the whole
                    // view inside 0..maxWidth and 0..maxHeight; for example, a left of -5 becomes
                    // 0 and the right edge becomes width.
                    int right = left + width;
                    int top = (int) (getTop() + offsetY);
                    int bottom = top + height;

//                    上下左右的边界处理
                    if (left < 0) {
                        left = 0;
                        right = left + width;
                    } else if (right > maxWidth) {
                        right = maxWidth;
                        left = right - width;
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + height;
                    } else if (bottom > maxHeight) {
                        bottom = maxHeight;
                        top = bottom - height;
                    }

                    // layout() moves the view at once without a layout pass, and returning true
                    // skips the rest of the switch.
                    layout(left, top, right, bottom);
                    isDrag = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:

                // Same calculation as getTouchX and getTouchY, storing the current left and top.
                int x = getLeft();
                if (getLeft() == 0) {
                    x = 0;
                } else {
                    getLeft();
                    getWidth();
                }
                mTouchX = x;


                int y = getBottom();
                if (getTop() == 0) {
                    y = 0;
                } else {
                    if (getTop() < getHeight()) {
                        y = getTop();
                    } else {
                        y = getBottom() - getHeight();
                    }
                }
                mTouchY = y;

                // A later layout pass by the parent would undo the layout() moves, so the final
                // position goes into the margins of new WRAP_CONTENT params that replace the
                // earlier ones.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = getLeft();
                layoutParams.topMargin = getTop();
                layoutParams.setMargins(getLeft(), getTop(), 0, 0);
                setLayoutParams(layoutParams);

            // No break above, so an up also falls through to this step and clears the pressed
            // state.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
            default:
                break;
        }
        // Returning true claims the down event, so the rest of the gesture keeps coming to this
        // view.
        return true;
    }


}
