/*
 * One-shot layout listener that slides a content view up from one view-height below its place over
 * 200 ms and, when both an anchor view and a color are given, fades a scrim on the anchor from 0
 * to 1.
 */
package unnamed;

import android.view.View;

public final class BottomSheetEnterListener implements View.OnLayoutChangeListener {
    public final View anchorView;
    public final Integer backgroundColor;
    public final View contentView;

    public BottomSheetEnterListener(View view, View view2, Integer num) {
        this.contentView = view;
        this.anchorView = view2;
        this.backgroundColor = num;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Removing itself first makes the entrance run only on the first layout pass after
        // registration.
        view.removeOnLayoutChangeListener(this);
        View view2 = this.contentView;
        float height = view2.getHeight();
        // A floor of 1 px keeps a zero-height view visibly offset: a height of 0 starts at
        // translationY 1.
        if (height < 1.0f) {
            height = 1.0f;
        }
        view2.setTranslationY(height);
        view2.animate().translationY(0.0f).setDuration(200L).setInterpolator(WindowHelper.enterInterpolator).setListener(new BackAnimationListener(view2, (byte) 0)).start();
        View view3 = this.anchorView;
        if (view3 != null) {
            Integer num = this.backgroundColor;
            if (num != null) {
                WindowHelper.animateScrim(view3, num, 0.0f, 1.0f);
            }
        }
        Logger2.log(3, "BottomSheetPresentation", "enter");
    }
}
