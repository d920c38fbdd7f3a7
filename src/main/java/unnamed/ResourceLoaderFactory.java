/*
 * Builds a model loader picked by a byte kind fixed at construction, passing the stored Android
 * context to each loader it creates. Kinds 0–2 give a ResourceIdLoader holding this factory
 * itself, 3–5 give a UriLoaderFactory whose own kind is the offset from 3, and the rest wrap an
 * Integer-keyed loader obtained from the store.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.InputStream;

public final class ResourceLoaderFactory implements LoaderFactory {
    /**
     * Only read by build; values 0 through 6 have their own branch and every other value,
     * including negative bytes, takes the fallback.
     */
    public final byte kind;

    public final Context context;

    public ResourceLoaderFactory(Context context, byte kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final ModelLoaderSpec build(FileListStore store) {
        Context context = this.context;
        switch(this.kind) {
            case 0: {
                return new ResourceIdLoader(context, this);
            }
            case 1: {
                return new ResourceIdLoader(context, this);
            }
            case 2: {
                return new ResourceIdLoader(context, this);
            }
            case 3: {
                return new UriLoaderFactory(context, (byte) 0);
            }
            case 4: {
                return new UriLoaderFactory(context, (byte) 1);
            }
            case 5: {
                return new UriLoaderFactory(context, (byte) 2);
            }
            case 6: {
                return new ResourceIdLoader(context, store.buildLoader(Integer.class, AssetFileDescriptor.class));
            }
        }

        // Reached for kind 7 and above or below 0, so the store is asked for an
        // Integer-to-InputStream loader.
        return new ResourceIdLoader(context, store.buildLoader(Integer.class, InputStream.class));
    }
}
