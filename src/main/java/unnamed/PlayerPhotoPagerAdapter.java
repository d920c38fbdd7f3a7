/*
 * Supplies photo-page fragments to a FragmentPagerAdapter. getItem builds each page through a
 * DispatchAction bound to the activity. getCount reports the count field as set from outside.
 * getItemPosition maps an existing page back to an index by matching its "file_id" argument
 * against the view model's items. A page it cannot match reports -2, PagerAdapter.POSITION_NONE,
 * so the pager drops and recreates it after notifyDataSetChanged.
 */
package unnamed;

import android.os.BaseBundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lornenex.ucam.feature.player.pages.PlayerPhotoActivity;

import java.util.Iterator;

public final class PlayerPhotoPagerAdapter extends FragmentPagerAdapter {
    public final PlayerPhotoActivity activity;
    /**
     * Returned as-is by getCount; nothing in this class updates it.
     */
    public int count;
    public kotlin.jvm.functions.Function1 keyStrategy;

    public PlayerPhotoPagerAdapter(PlayerPhotoActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
        this.keyStrategy = new DispatchTask3((byte) 17);
    }

    /** The page for a position: DispatchAction id 15. */
    @Override
    public final Fragment getItem(int intValue) {
        return (Fragment) new DispatchAction(this.activity, (byte) 15).invoke(intValue);
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final int getItemPosition(Object object) {
        // Fragments of any other type have no file id and report POSITION_NONE.
        PlayerPhotoPageFragment baseFragment = null;
        if (object instanceof PlayerPhotoPageFragment) {
            baseFragment = (PlayerPhotoPageFragment) object;
        }
        if (baseFragment == null) {
            return -2;
        }
        BaseBundle args = baseFragment.getArguments();
        String param = null;
        if (args != null) {
            param = args.getString("file_id");
        }
        // Missing arguments or a missing key count as an empty id, which also gives -2.
        if (param == null) {
            param = "";
        }
        if (!( param.length() == 0)) {
            int index = 0;
            // Linear search by fileId using Objects.equals, where the first match wins, so
            // duplicate ids map to the earlier index; for example, ids a, b, c and a page for c
            // give 2.
            Iterator iterator = ((PhotoPageModel)activity.getViewModel()).items.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                Object playerParam = iterator.next();
                if (java.util.Objects.equals(((PlayerParams)playerParam).fileId, param)) {
                    break;
                }
                ++index;
            }
            if (index >= 0) {
                return index;
            }
            // An id no longer in the list gives -2, so the stale page is removed.
            return -2;
        }
        return -2;
    }
}
