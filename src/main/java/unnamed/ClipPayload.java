/*
 * Exposes a clip's ContentInfo, ClipData, source and flags through getters.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ClipPayload {
    ContentInfo getContentInfo();

    ClipData getClip();

    int getSource();

    int getFlags();
}
