/*
 * Holds the references needed to lay out one watermark view. It keeps six WaterLocationInfo
 * holders for corner, bottom-center and top-center positions, and separate widget references: a
 * slope view, four text views, an image view and a compass map view. It also keeps a root content
 * view and a size array. Every setter stores the given reference as is, and every getter returns
 * it unchanged, so callers share the same objects. toString prints only the left-top, right-top,
 * left-bottom, center-bottom and right-bottom holders.
 */
package com.lornenex.app.lib.watermark.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornenex.app.lib.watermark.view.CompassMapView;
import com.lornenex.app.lib.watermark.view.SlopeView;

public class ViewWaterInfo {
    /**
     * Each holder is independent; any of them may be null if never set.
     */
    private WaterLocationInfo mLeftTopView, mRightTopView, mLeftBottomView, mCenterBottomView,
        mRightBottomView, mTopCenterView;
    /**
     * Widget references kept beside the holders; nothing in this class ties a widget to a holder.
     */
    private SlopeView mLeftTopSlopeView;
    private TextView mRightTopTextView, mTopCenter1, mTopCenter2, mTopCenter3;
    private ImageView mRightTopImageView;
    private CompassMapView mRightTopCompassMapView;

    /**
     * Root view for the whole layout, stored separately from the position holders.
     */
    private View mContentView;
    /**
     * No length or element count is enforced on this array.
     */
    private int[] mSize;

    public WaterLocationInfo getLeftTopView() {
        return mLeftTopView;
    }

    public WaterLocationInfo getTopCenterView() {
        return mTopCenterView;
    }

    public void setTopCenterView(WaterLocationInfo topCenterView) {
        mTopCenterView = topCenterView;
    }

    public void setLeftTopView(WaterLocationInfo leftTopView) {
        mLeftTopView = leftTopView;
    }

    public WaterLocationInfo
    getRightTopView() {
        return mRightTopView;
    }

    public void setRightTopView(WaterLocationInfo rightTopView) {
        mRightTopView = rightTopView;
    }

    public WaterLocationInfo getLeftBottomView() {
        return mLeftBottomView;
    }

    public void setLeftBottomView(WaterLocationInfo leftBottomView) {
        mLeftBottomView = leftBottomView;
    }

    public WaterLocationInfo getCenterBottomView() {
        return mCenterBottomView;
    }

    public void setCenterBottomView(WaterLocationInfo centerBottomView) {
        mCenterBottomView = centerBottomView;
    }

    public WaterLocationInfo getRightBottomView() {
        return mRightBottomView;
    }

    public void setRightBottomView(WaterLocationInfo rightBottomView) {
        mRightBottomView = rightBottomView;
    }

    public SlopeView getLeftTopSlopeView() {
        return mLeftTopSlopeView;
    }

    public void
    setLeftTopSlopeView(SlopeView leftTopSlopeView) {
        mLeftTopSlopeView = leftTopSlopeView;
    }

    public TextView getRightTopTextView() {
        return mRightTopTextView;
    }

    public void setRightTopTextView(TextView rightTopTextView) {
        mRightTopTextView = rightTopTextView;
    }

    public ImageView getRightTopImageView() {
        return mRightTopImageView;
    }

    public void setRightTopImageView(ImageView rightTopImageView) {
        mRightTopImageView = rightTopImageView;
    }

    public void setTopCenter1(TextView topCenter1) {
        mTopCenter1 = topCenter1;
    }

    public void setTopCenter2(TextView topCenter2) {
        mTopCenter2 = topCenter2;
    }

    public void setTopCenter3(TextView topCenter3) {
        mTopCenter3 = topCenter3;
    }

    public TextView getTopCenter1() {
        return mTopCenter1;
    }

    public TextView getTopCenter2() {
        return mTopCenter2;
    }

    public TextView getTopCenter3() {
        return mTopCenter3;
    }

    public CompassMapView getRightTopCompassMapView() {
        return mRightTopCompassMapView;
    }

    public View getContentView() {
        return mContentView;
    }

    public void setContentView(View contentView) {
        mContentView = contentView;
    }

    public void setRightTopCompassMapView(CompassMapView rightTopCompassMapView) {
        mRightTopCompassMapView = rightTopCompassMapView;
    }

    /**
     * The array is not copied, so edits made later through the caller's array or through getSize
     * are shared.
     */
    public void setSize(int[] size) {
        this.mSize = size;
    }

    public int[] getSize() {
        return mSize;
    }

    @Override
    public String
    toString() {
        // Each holder prints through its own toString, and an unset holder appears as null.
        return "ViewWaterInfo{"
                +
                "mLeftTopView="
                + mLeftTopView +
                ", mRightTopView="
                + mRightTopView
                +
                ", mLeftBottomView="
                + mLeftBottomView
                +
                ", mCenterBottomView="
                + mCenterBottomView
                +
                ", mRightBottomView="
                + mRightBottomView
                +
                '}';
    }
}
