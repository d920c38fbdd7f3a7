/*
 * A model-loader factory for content URIs whose kind picks one of three roles. Kind 0 accepts any
 * media store URI and builds a fetcher from the context and URI. Kind 1 accepts media store URIs
 * without a video path segment and builds a thumbnail fetcher. Other kinds accept only those with
 * one and build a thumbnail fetcher that also needs a frame option. handles decides whether a URI
 * fits, and buildLoadData makes the key and fetcher, returning null when the size or options rule
 * it out.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public final class UriLoaderFactory implements ModelLoaderSpec {
    public final byte kind;
    public final Context context;

    public UriLoaderFactory(Context context, byte kind) {
        this.kind = kind;
        // Kinds 1 and 2 keep the application context; all other kinds keep the context exactly as
        // passed.
        switch (kind) {
            case 1:
                this.context = context.getApplicationContext();
                break;
            case 2:
                this.context = context.getApplicationContext();
                break;
            default:
                this.context = context;
                break;
        }
    }

    @Override
    public final boolean handles(Object obj) {
        Uri uri = (Uri) obj;
        switch (this.kind) {
            case 0:
                return ConfigConstants.isMediaStoreUri(uri);
            case 1:
                // A path segment exactly equal to "video" separates kinds 1 and 2, so each media
                // store URI fits exactly one of them.
                if (!ConfigConstants.isMediaStoreUri(uri) || uri.getPathSegments().contains("video")) {
                    return false;
                }
                return true;
            default:
                if (!ConfigConstants.isMediaStoreUri(uri) || !uri.getPathSegments().contains("video")) {
                    return false;
                }
                return true;
        }
    }

    @Override
    public final ModelLoadData buildLoadData(Object obj, int width, int height, KeyedOptions keyedOptions) {
        Long frame;
        Uri uri = (Uri) obj;
        switch (this.kind) {
            case 0:
                return new ModelLoadData(new UriKey(uri), new UriDataFetcher(this.context, uri, (byte) 0));
            case 1:
                // Thumbnails are only served for sizes within the mini thumbnail bounds
                if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE || width > 512 || height > 384) {
                    return null;
                }
                Context context = this.context;
                return new ModelLoadData(new UriKey(uri), ThumbnailFetchers.build(context, uri, new InsetsDelegate(context.getContentResolver(), (byte) 3)));
            default:
                // On top of the size limits, the target frame option must be present and equal to
                // -1, so 512x384 with frame -1 loads while a missing option, any other frame or a
                // width of 513 returns null.
                if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE || width > 512 || height > 384 || (frame = (Long) keyedOptions.get(VideoFrameOptions.targetFrame)) == null || frame.longValue() != -1) {
                    return null;
                }
                Context context2 = this.context;
                return new ModelLoadData(new UriKey(uri), ThumbnailFetchers.build(context2, uri, new ObjectPool(context2.getContentResolver(), (byte) 1)));
        }
    }
}
