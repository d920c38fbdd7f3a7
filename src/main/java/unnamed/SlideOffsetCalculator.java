/*
 * Computes the translationX that shifts a view one container width from its current translation.
 * Direction sets the sign, and direction 1 and unknown directions also follow the layout
 * direction.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class SlideOffsetCalculator extends CloseableUtil {
    public final byte direction;

    public SlideOffsetCalculator(byte direction) {
        this.direction = direction;
    }

    @Override
    public final float getTranslationOffset(ViewGroup group, View view) {
        switch(this.direction) {
            case 0: {
                return view.getTranslationX() - group.getWidth();
            }
            case 1: {
                // Layout direction 1 is right-to-left. With translationX 0 and width 1080,
                // direction 1 gives 1080 in RTL and -1080 in LTR, and unknown directions give the
                // reverse.
                if(group.getLayoutDirection() == 1) {
                    return view.getTranslationX() + group.getWidth();
                }

                return view.getTranslationX() - group.getWidth();
            }
            case 2: {
                return view.getTranslationX() + group.getWidth();
            }
        }

        if(group.getLayoutDirection() == 1) {
            return view.getTranslationX() - group.getWidth();
        }

        return view.getTranslationX() + group.getWidth();
    }
}
