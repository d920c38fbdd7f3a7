package unnamed;

import android.os.BaseBundle;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lornenex.ucam.feature.player.pages.PlayerPhotoActivity;

import java.util.Iterator;

public final class PlayerPhotoPagerAdapter extends FragmentPagerAdapter {
    public final PlayerPhotoActivity activity;
    public int count;
    public kotlin.jvm.functions.Function1 keyStrategy;

    public PlayerPhotoPagerAdapter(PlayerPhotoActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
        this.keyStrategy = new DispatchTask3((byte) 17);
    }

    @Override
    public final Fragment getItem(int intValue) {
        String string;
        PlayerPhotoActivity playerPhotoActivity = this.activity;
        // An out-of-range position or a missing item gives an empty file_id rather than
        // null.
        PlayerParams playerParams = (PlayerParams) kotlin.collections.CollectionsKt.getOrNull(((PhotoPageModel) playerPhotoActivity.getViewModel()).items, intValue);
        if (playerParams == null) {
            string = null;
        } else {
            string = playerParams.fileId;
        }
        if (string == null) {
            string = "";
        }
        Fragment fragment = new PlayerPhotoPageFragment();
        Bundle bundle = new Bundle(0);
        bundle.putString("file_id", string);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final int getItemPosition(Object object) {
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
        if (param == null) {
            param = "";
        }
        if (!( param.length() == 0)) {
            int index = 0;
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
            return -2;
        }
        return -2;
    }
}
