/*
 * Inflates the photo viewer layout and finds each of its views by id once, in the constructor, so
 * the page reads them as final fields. Because the constructor is private, inflate() is the only
 * way to build one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.lornenex.ucam.feature.player.R;
import com.lornenex.ucam.feature.player.widget.PhotoTouchViewPager;

/** View binding of activity_player_photo, the photo viewer page. */
public final class PhotoActivityBinding implements ViewBinding {
    public final View root;
    public final PhotoTouchViewPager pager;
    public final LinearLayout chromeTop;
    public final LinearLayout chromeBottom;
    public final ImageButton btnClose;
    public final TextView tvTitle;
    public final TextView tvIndex;
    public final ImageButton btnDownload;
    public final ImageButton btnSync;
    public final ImageButton btnShare;
    public final ProgressBar progressDownload;

    /**
     * Lookups run only on root's subtree. An id missing from the layout leaves its field null,
     * since findViewById returns null rather than throwing.
     */
    private PhotoActivityBinding(View root) {
        this.root = root;
        pager = root.findViewById(R.id.vp_photos);
        chromeTop = root.findViewById(R.id.chrome_top);
        chromeBottom = root.findViewById(R.id.chrome_bottom);
        btnClose = root.findViewById(R.id.btn_close);
        tvTitle = root.findViewById(R.id.tv_title);
        tvIndex = root.findViewById(R.id.tv_index);
        btnDownload = root.findViewById(R.id.btn_download);
        btnSync = root.findViewById(R.id.btn_sync);
        btnShare = root.findViewById(R.id.btn_share);
        progressDownload = root.findViewById(R.id.progress_download);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static PhotoActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true and a non-null parent, LayoutInflater returns the parent rather than
        // the inflated layout. root then becomes the parent, and every lookup searches the
        // parent's whole subtree.
        return new PhotoActivityBinding(inflater.inflate(R.layout.activity_player_photo, parent, attach));
    }
}
