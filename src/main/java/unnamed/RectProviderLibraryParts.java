// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// A member of this class that nothing in the program uses, moved here unchanged: a copy of a
// library internal (kotlinx.coroutines job key / androidx.window default metrics provider).
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

final class RectProviderLibraryParts {
    RectProviderDefaults DEFAULT_PROVIDER = RectProviderDefaults.INSTANCE;

}
