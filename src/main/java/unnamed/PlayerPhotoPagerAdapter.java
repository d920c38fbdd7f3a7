package unnamed;

import android.os.BaseBundle;

import androidx.fragment.app.d0;
import androidx.fragment.app.z;

import com.lornenex.ucam.feature.player.pages.PlayerPhotoActivity;

import java.util.Iterator;

public final class PlayerPhotoPagerAdapter extends d0 {
    public final PlayerPhotoActivity activity;
    public int count;
    public Mapper keyStrategy;

    public PlayerPhotoPagerAdapter(PlayerPhotoActivity activity, z fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
        this.keyStrategy = new DispatchTask3((byte) 17);
    }

    @Override
    public final int c() {
        return count;
    }

    @Override
    public final int d(Object object) {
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
                if (ie2.b(((PlayerParams)playerParam).fileId, param)) {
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
