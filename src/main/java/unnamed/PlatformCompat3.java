/*
 * Groups three one-line static helpers: setting a Configuration's colorMode field, marking an
 * AndroidComposeView as important for autofill, and creating a symbolic link through java.nio
 * Files, whose IOException propagates to the caller.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidComposeView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class PlatformCompat3 {
    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void markImportantForAutofill(AndroidComposeView androidComposeView) {
        // The value 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        androidComposeView.setImportantForAutofill(1);
    }

    public static void createSymlink(Path path, Path target, FileAttribute[] fileAttributeArr) throws IOException {
        Files.createSymbolicLink(path, target, fileAttributeArr);
    }
}
