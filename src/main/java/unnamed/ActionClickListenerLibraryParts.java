// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// Action 3 of ActionClickListener, which nothing in the program constructs, moved here unchanged:
// a copy of the banner view library's item click (BaseBannerAdapter). Action 12 (J4), also
// constructed by nothing: a popup's item click that dismisses it; its DismissibleWindow and
// DismissiblePopup exist nowhere.
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.lornenex.ucam.feature.about.R;
import com.lornenex.ucam.feature.filemanager.filter.FileMultiDatePickerView;
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

final class ActionClickListenerLibraryParts {
    static void case3() {
      case 3: {
        BaseBannerAdapter bannerAdapter = (BaseBannerAdapter) this.first;
        BaseViewHolder holder = (BaseViewHolder) this.second;
        BaseBannerAdapter.a(bannerAdapter, holder, view);
        break;
      }
    }

    static void case12() {
      case 12: {
        DismissibleWindow popup = (DismissiblePopup) this.first;
        View.OnClickListener onClickListener = (View.OnClickListener) this.second;
        // The wrapped listener runs before the popup is dismissed.
        onClickListener.onClick(view);
        popup.dismiss(1);
        break;
      }
    }
}
