/*
 * Image view that sizes itself to the largest box with the video's aspect ratio that fits the spec
 * sizes, once setVideoSize has given a nonzero width and height; until then it takes the spec
 * sizes unchanged.
 */
package com.lornenex.pro.dvr.app.widget.video

import android.content.Context
import android.util.AttributeSet

class ThumbnailImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatImageView(context, attrs, defStyleAttr) {

    private var mVideoWidth: Int = 0
    private var mVideoHeight: Int = 0
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            // Example: a 1080x1080 spec with a 1920x1080 video gives 1920 here, so the height
            // becomes 1080*1080/1920 = 607 and the result is 1080x607.
            if (widthSize < heightSize * mVideoWidth / mVideoHeight) {
                heightSize = widthSize * mVideoHeight / mVideoWidth
            } else {
                widthSize = heightSize * mVideoWidth / mVideoHeight
            }
        }
        setMeasuredDimension(widthSize, heightSize)
    }

    fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        mVideoWidth = videoWidth
        mVideoHeight = videoHeight
    }
}
