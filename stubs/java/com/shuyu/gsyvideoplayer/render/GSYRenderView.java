// Stand-in for GSYVideoPlayer (not served by any registry): only the members this project calls.
package com.shuyu.gsyvideoplayer.render;

import com.shuyu.gsyvideoplayer.render.view.IGSYRenderView;

/** Holds the render view a player added to its surface container. */
public class GSYRenderView {
    private final IGSYRenderView showView;

    public GSYRenderView(IGSYRenderView showView) {
        this.showView = showView;
    }

    public IGSYRenderView getShowView() {
        return showView;
    }
}
