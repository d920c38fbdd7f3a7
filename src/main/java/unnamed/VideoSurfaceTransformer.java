/*
 * Applies zoom, pan and an optional horizontal mirror to the rendering views of a video player.
 * scheduleTransform posts applyTransforms to the player view, which resets the surface container,
 * collects texture and surface views below it, and scales texture views through applyTransform
 * while surface views only get the mirror. When a texture view has no size yet, a
 * TransformLayoutListener carrying the mirror flag is attached instead of applying anything. The
 * mirrored and zoomWarned flags persist across calls on one instance.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.lornenex.ucam.player.R;
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;

import java.util.ArrayList;
import java.util.Iterator;

public final class VideoSurfaceTransformer {
  public final TransformConfig transform;
  public final TaggedWrapper playerHolder;
  /**
   * When true, the chosen render view is flipped horizontally through a negative X scale.
   */
  public boolean mirrored;
  /**
   * Set on the first zoom request that meets only SurfaceViews, so that warning is logged once per
   * instance.
   */
  public boolean zoomWarned;

  public VideoSurfaceTransformer(TransformConfig transform, TaggedWrapper playerHolder) {
    this.transform = transform;
    this.playerHolder = playerHolder;
  }

  /**
   * Depth-first walk that collects TextureView and SurfaceView descendants in child order without
   * descending into either kind; SurfaceViews are left out when the GSY render type is 2.
   */
  public static final void collectRenderViews(View view, ArrayList out) {
    if (view instanceof TextureView) {
      out.add(view);
      return;
    }
    if (view instanceof SurfaceView) {
      if (GSYVideoType.getRenderType() != 2) out.add(view);
      return;
    }
    if (!(view instanceof ViewGroup)) return;
    int count = ((ViewGroup) view).getChildCount();
    for (int i = 0; i < count; i++) {
      View child = ((ViewGroup) view).getChildAt(i);
      collectRenderViews(child, out);
    }
  }

  public final void scheduleTransform() {
    // Posting defers the work to the player view's UI thread message queue; the count returned by
    // applyTransforms is discarded.
    Runnable attempt = this::applyTransforms;
    ((MediaViewerGsyVideoPlayer) playerHolder.wrapped).post(attempt);
  }

  public final void applyTransform(View render, boolean mirror) {
    View view;
    TransformConfig cfg = this.transform;
    if (render != null) {
      if (render instanceof TextureView) {
        TextureView tv = (TextureView) render;
        int w = tv.getWidth();
        int h = tv.getHeight();
        // A zero or negative size means the view has not been laid out, so the centre pivot cannot
        // be set; a listener is attached and nothing is applied now.
        if (w <= 0 || h <= 0) {
          render.addOnLayoutChangeListener(new TransformLayoutListener(this, mirror, (byte) 0));
          return;
        }
        // Pivoting on the centre keeps zoom and mirror symmetric, e.g. a 1280x720 view pivots at
        // (640, 360).
        tv.setPivotX(w / 2.0f);
        tv.setPivotY(h / 2.0f);
        tv.setScaleX(mirror ? -cfg.scale : cfg.scale);
        tv.setScaleY(cfg.scale);
        tv.setTranslationX(cfg.translationX);
        tv.setTranslationY(cfg.translationY);
        // An identity matrix clears any earlier content transform, leaving only the view-level
        // scale and translation.
        tv.setTransform(new Matrix());
        render.invalidate();
        ViewParent it = tv.getParent();
        if (it instanceof View) {
          view = (View) it;
        } else {
          view = null;
        }
        // A view's scale and translation are drawn by its parent, so the parent is redrawn as
        // well.
        if (!(view == null)) {
          view.invalidate();
        }
        return;
      } else if (render instanceof SurfaceView) {
        // SurfaceViews are never zoomed or panned here, only mirrored.
        resetSurfaceView((SurfaceView) render);
        return;
      }
    }
    // Reached for views that are neither texture nor surface; a null render throws
    // NullPointerException here.
    int w = render.getWidth();
    int h = render.getHeight();
    if (w > 0) {
      render.setPivotX(w / 2.0f);
    }
    if (h > 0) {
      render.setPivotY(h / 2.0f);
    }
    render.setScaleX(mirror ? -cfg.scale : cfg.scale);
    render.setScaleY(cfg.scale);
    render.setTranslationX(cfg.translationX);
    render.setTranslationY(cfg.translationY);
    // Unlike the texture path, the transform is applied even before layout, and the listener is
    // added only while width is still zero or less.
    if (w > 0) return;
    render.addOnLayoutChangeListener(new TransformLayoutListener(this, mirror, (byte) 1));
  }

  /**
   * Returns how many texture views were transformed, or 0 when the container is missing or no
   * texture views are found.
   */
  public final int applyTransforms() {
    MediaViewerGsyVideoPlayer render = (MediaViewerGsyVideoPlayer) this.playerHolder.wrapped;
    ViewGroup container = (ViewGroup) render.findViewById(R.id.surface_container);
    if (container == null) return 0;
    // The container is reset first so the zoom lands on the render views and is not compounded
    // with an earlier container transform.
    container.setScaleX(1.0f);
    container.setScaleY(1.0f);
    container.setTranslationX(0.0f);
    container.setTranslationY(0.0f);
    ArrayList renders = new ArrayList(2);
    collectRenderViews(container, renders);
    ArrayList<TextureView> renderBuffer = new ArrayList<>();
    for (Object element : renders) {
      if (element instanceof TextureView) {
        renderBuffer.add((TextureView) element);
      }
    }
    ArrayList<TextureView> textures = renderBuffer;
    if (!textures.isEmpty()) {
      // Pick the texture with the largest area
      Iterator<TextureView> iterator = textures.iterator();
      TextureView largest;
      if (!iterator.hasNext()) {
        largest = null;
      } else {
        largest = iterator.next();
        if (iterator.hasNext()) {
          int maxArea = largest.getWidth() * largest.getHeight();
          do {
            TextureView candidate = iterator.next();
            int area = candidate.getWidth() * candidate.getHeight();
            // Strictly greater keeps the first view on ties; e.g. 1280x720 (area 921600) replaces
            // 640x480 (area 307200).
            if (maxArea < area) {
              largest = candidate;
              maxArea = area;
            }
          } while (iterator.hasNext());
        }
      }
      for (TextureView texture : textures) {
        // Every texture gets the zoom and pan, but only the largest one is mirrored.
        applyTransform(texture, this.mirrored && texture == largest);
      }
      ArrayList<SurfaceView> surfaceBuffer = new ArrayList<>();
      for (Object element : renders) {
        if (element instanceof SurfaceView) {
          surfaceBuffer.add((SurfaceView) element);
        }
      }
      // Surface views found next to textures are reset so they carry only the mirror flag.
      for (SurfaceView surface : surfaceBuffer) {
        resetSurfaceView(surface);
      }
      return textures.size();
    }
    ArrayList<SurfaceView> surfaceList = new ArrayList<>();
    for (Object element : renders) {
      if (element instanceof SurfaceView) {
        surfaceList.add((SurfaceView) element);
      }
    }
    ArrayList<SurfaceView> surfaces = surfaceList;
    if (!surfaces.isEmpty()) {
      // SurfaceViews are not scaled, so a zoom request here is only reported once and otherwise
      // ignored.
      if (this.transform.isZoomed() && !this.zoomWarned) {
        this.zoomWarned = true;
        Logger2.log(5, "MediaViewerSurfaceTransform",
            "skip SurfaceView scaleX zoom（会溢出裁剪）；请走 TEXTURE/GLSURFACE。scale=" + this.transform.scale);
      }
      for (SurfaceView sv : surfaces) {
        resetSurfaceView((SurfaceView) sv);
      }
      return 0;
    } else {
      if (!renders.isEmpty()) {
        return 0;
      }
      // With no render views at all, the container itself is mirrored around its centre, with no
      // zoom or pan.
      int w = container.getWidth();
      int h = container.getHeight();
      if (w > 0) {
        container.setPivotX(w / 2.0f);
      }
      if (h > 0) {
        container.setPivotY(h / 2.0f);
      }
      container.setScaleX(this.mirrored ? -1.0f : 1.0f);
      container.setScaleY(1.0f);
      container.setTranslationX(0.0f);
      container.setTranslationY(0.0f);
      return 0;
    }
  }

  /**
   * Clears any pan and zoom on a surface view, keeping only the horizontal flip when mirrored is
   * set.
   */
  public final void resetSurfaceView(SurfaceView surface) {
    surface.setScaleX(this.mirrored ? -1.0f : 1.0f);
    surface.setScaleY(1.0f);
    surface.setTranslationX(0.0f);
    surface.setTranslationY(0.0f);
  }
}
