/*
 * Works out the receiver application id for a cast session from CastOptions. It keeps that id
 * together with the application context, the options, a session starter and a handler created for
 * this config.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;

import java.util.Collections;
import java.util.List;

public final class CastSessionConfig {
    public final CastSessionHandler handler;
    public final Context appContext;
    public final String receiverAppId;
    public final CastOptions castOptions;
    public final SessionStarter sessionStarter;

    public CastSessionConfig(Context context, CastOptions castOptions, SessionStarter sessionStarter) {
        // When castOptions.b is empty, the id comes from defaultNamespace applied to
        // castOptions.a; otherwise castOptions.a must be non-null, and CastCategoryBuilder
        // combines the two.
        boolean empty = Collections.unmodifiableList(castOptions.b).isEmpty();
        String str = castOptions.a;
        String category;
        if (empty) {
            category = CloseableUtil.defaultNamespace(str);
        } else {
            List namespaces = Collections.unmodifiableList(castOptions.b);
            if (str == null) {
                ErrorDispatcher.throwIllegalArgumentMessage("applicationId cannot be null");
                throw null;
            }
            if (namespaces == null) {
                ErrorDispatcher.throwIllegalArgumentMessage("namespaces cannot be null");
                throw null;
            }
            category = new CastCategoryBuilder(str, namespaces).build();
        }
        // The handler receives this before the remaining fields are assigned, so if it reads them
        // while being constructed it sees them unset.
        this.handler = new CastSessionHandler(this);
        this.appContext = context.getApplicationContext();
        CloseableUtil.requireNonEmpty(category);
        this.receiverAppId = category;
        this.castOptions = castOptions;
        this.sessionStarter = sessionStarter;
    }
}
