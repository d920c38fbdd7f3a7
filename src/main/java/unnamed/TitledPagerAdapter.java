package unnamed;

import androidx.fragment.app.b0;
import androidx.fragment.app.z;

import java.util.ArrayList;

public final class TitledPagerAdapter extends b0 {
    public final ArrayList fragments;
    public final ArrayList titles;
    public final String tag;
    public final ArrayList itemIds;

    public TitledPagerAdapter(z fm, ArrayList fragments, ArrayList titles, String tag, ArrayList itemIds) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.tag = tag;
        this.itemIds = itemIds;
    }

    @Override
    public int c() {
        return this.fragments.size();
    }

    @Override
    public CharSequence e(int position) {
        ArrayList titles = this.titles;
        Object value;
        try {
            // Titles may be fewer than fragments. Empty titles and a failed lookup, such as an
            // index past the end, both return null. A caught error is wrapped in qg4 and logged if
            // rg4.a returns it.
            if (!titles.isEmpty()) {
                return (CharSequence) titles.get(position);
            }
            value = kotlin.Unit.INSTANCE;
        } catch (Throwable error) {
            value = new qg4(error);
        }
        Throwable error = rg4.a(value);
        if (error != null) {
            Logger2.d(error);
        }
        return null;
    }
}
