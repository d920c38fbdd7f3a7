/*
 * Single-method contract that returns a Cursor for a given Uri.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface UriCursorSource
{
    Cursor query(final Uri p0);
}
