/*
 * Callback given a view, its window insets and an initial RelativePadding, returning the insets to
 * use.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.internal.ViewUtils.RelativePadding;

import android.view.View;

public interface ViewInsetsListenerTag {

    WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat windowInsetsCompat2, RelativePadding initialPadding);

}
