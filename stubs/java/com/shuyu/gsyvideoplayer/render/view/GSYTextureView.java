// Stand-in for GSYVideoPlayer (not served by any registry): only the members this project calls.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.graphics.Matrix;
import android.view.TextureView;
import android.view.View;

public class GSYTextureView extends TextureView implements IGSYRenderView {
    public GSYTextureView(Context context) {
        super(context);
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public void setRenderTransform(Matrix transform) {
        setTransform(transform);
        invalidate();
    }
}
