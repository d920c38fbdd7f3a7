// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// Members of ResultUtils that nothing in the program uses, moved here unchanged: copies of
// OkHttp's internal Headers.Builder helpers (addLenient, build).
package unnamed;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import kotlin.Result;
import kotlin.ResultKt;

final class ResultUtilsLibraryParts {
    public static void addLine(HeadersBuilder builder, String name, String value) {
        builder.addLenient(name, value);
    }

    public static Object build(HeadersBuilder builder) {
        return builder.build();
    }

}
