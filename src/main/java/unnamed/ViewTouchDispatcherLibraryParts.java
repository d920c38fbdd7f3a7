// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// The kinds of ViewTouchDispatcher.onTouch that nothing in the program constructs, moved here
// unchanged: kind 5 is a copy of material's SearchView touch internals; kind 0 is an app list of
// another version (ListController, which the program lacks). Last, the static reads of constants
// the program's views no longer have, taken out of the kept kinds.
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.search.SearchView;
import com.lornenex.ucam.feature.preview.widget.PreviewPhotoButtonView;
import com.lornenex.ucam.feature.preview.widget.PreviewRecordButtonView;

final class ViewTouchDispatcherLibraryParts {
    static void case0() {
            case 0: {
                ListController listController = (ListController) this.target;
                // Action 1 is ACTION_UP.
                if (event.getAction() == 1) {
                    long timeElapsed = SystemClock.uptimeMillis() - listController.lastTapMs;
                    // The flag is cleared when the previous up was over 300 ms ago or the gap is
                    // negative, so refresh sees it true only for a quick repeat. Example: ups at
                    // 1000 and 1200 ms give 200, so the flag stays true. A third at 1600 gives
                    // 400, so it is cleared.
                    if (timeElapsed < 0 || timeElapsed > 300) {
                        listController.flag = false;
                    }
                    listController.refresh();
                    // Set after refresh so the next up measures from this one.
                    listController.flag = true;
                    listController.lastTapMs = SystemClock.uptimeMillis();
                }
                // Not consumed, so the view still handles the touch itself.
                return false;
            }
    }

    static void case5() {
            case 5: {
                SearchView searchView = (SearchView) this.target;
                int ignored = SearchView.G;
                if (searchView.f()) {
                    searchView.k.clearFocus();
                    // The touch is passed on whether or not focus was cleared.
                    return false;
                }
                return false;
            }
    }

    static void constantReads() {
                int UNSET = PreviewPhotoButtonView.UNSET;
                int defaultState = PreviewRecordButtonView.DEFAULT_STATE;
    }
}
