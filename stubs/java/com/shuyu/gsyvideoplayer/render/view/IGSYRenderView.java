// Stand-in for GSYVideoPlayer (not served by any registry): only the members this project calls.
package com.shuyu.gsyvideoplayer.render.view;

import android.graphics.Matrix;
import android.view.View;

/** The view that shows the video frames. */
public interface IGSYRenderView {
    View getRenderView();

    void setRenderTransform(Matrix transform);
}
