/*
 * Declares the operations of a drawable graphics layer: transform and elevation getters, outline,
 * clip and visibility switches, and attach and detach. Content is recorded through record and
 * replayed through draw. Only isHardwareAccelerated has a body, and it reports true unless an
 * implementation overrides it.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Outline;

public interface GraphicsLayerApi {
    public static final FileBrowserHelper DEFAULT = FileBrowserHelper.INSTANCE;

    default boolean isHardwareAccelerated() {
        return true;
    }

    float getElevation();

    void setBlendMode(int i);

    void attach();

    void setTopLeft(long j);

    void clearRenderEffect();

    Matrix getMatrix();

    void setElevation(float f);

    float getScaleX();

    void hideLayer();

    float getScaleY();

    int getCompositingStrategy();

    float getTranslationX();

    float getTranslationY();

    void discardDisplayList();

    void setOutline(Outline outline, long j);

    void setCompositingStrategy(int i);

    void detach();

    void invalidate();

    void draw(LayerCanvas canvas);

    int getBlendMode();

    void record(DensityConverter densityConverter, LayoutDirection layoutDirection, GraphicsLayerScope graphicsLayerScope, CacheKeyFactory cacheKeyFactory);

    /**
     * The position arrives as two ints while the size arrives as one long, the same type that
     * getSize returns and setSize takes.
     */
    void setPosition(int x, int y, long size);

    float getRotationX();

    float getRotationY();

    void setPivotOffset(long j);

    long getPivotOffsetValue();

    void showLayer();

    float getRotationZ();

    void resetTransform();

    void clearOutline();

    long getSize();

    void setSize(long j);

    float getShadowElevation();

    void enableClip();

    float getAlpha();

    void disableClip();
}
