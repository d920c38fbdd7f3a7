package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TitledPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList fragments;
    public final ArrayList titles;
    public final String tag;
    public final ArrayList itemIds;

    public TitledPagerAdapter(FragmentManager fm, ArrayList fragments, ArrayList titles, String tag, ArrayList itemIds) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
        this.tag = tag;
        this.itemIds = itemIds;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    /** The category id of the page, so a page keeps its fragment when the list of pages changes. */
    @Override
    public long getItemId(int position) {
        return position < this.itemIds.size() ? ((Number) this.itemIds.get(position)).longValue() : position;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ArrayList titles = this.titles;
        Object value;
        try {
            // Titles may be fewer than fragments. Empty titles and a failed lookup, such as an
            // index past the end, both return null. A caught error is kept and logged.
            if (!titles.isEmpty()) {
                return (CharSequence) titles.get(position);
            }
            value = kotlin.Unit.INSTANCE;
        } catch (Throwable error) {
            value = error;
        }
        Throwable error = value instanceof Throwable ? (Throwable) value : null;
        if (error != null) {
            Logger2.d(error);
        }
        return null;
    }
}
