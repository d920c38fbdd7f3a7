/*
 * A concrete subclass that passes a Context and a media session token straight to the superclass
 * constructor.
 */
package unnamed;

import android.content.Context;

import androidx.media3.session.legacy.MediaSessionCompat;

public final class LegacyMediaController extends androidx.media3.session.legacy.a_2
{
	public LegacyMediaController(Context context, MediaSessionCompat.Token token)
	{
		super(context, token);
	}
}
