/*
 * Transition listener that, once the transition ends, sets one view to GONE and each view in its
 * untyped list to VISIBLE, in list order. On start it passes itself to the transition's D and then
 * a; on end it passes itself to D before changing visibility. Cancel, pause and resume do nothing.
 */
package unnamed;

import android.view.View;

import androidx.transition.Transition;

import java.util.ArrayList;

public final class ViewVisibilityTransitionListener implements TransitionEventListener {
    public final View view;
    public final ArrayList viewsToShow;

    public ViewVisibilityTransitionListener(View view, ArrayList list) {
        this.view = view;
        this.viewsToShow = list;
    }

    @Override
    public void onTransitionCancel() {
    }

    @Override
    public void onTransitionStart(Transition transition) {
        transition.D(this);
        transition.a(this);
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        transition.D(this);
        this.view.setVisibility(8);
        ArrayList arrayList = this.viewsToShow;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((View) arrayList.get(i)).setVisibility(0);
        }
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume() {
    }

}
