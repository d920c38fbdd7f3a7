/*
 * Listens to a circular reveal animation, with kind choosing the action. Kind 0 builds the
 * widget's reveal cache when the animation starts and destroys it when it ends. Any other kind
 * keeps the default start behaviour and, at the end, sets the reveal radius to Float.MAX_VALUE.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class RevealAnimatorListener extends AnimatorListenerAdapter{
    public final byte kind;
    public final CircularRevealWidget revealView;

    public RevealAnimatorListener(CircularRevealWidget revealView, byte kind){
        this.kind = kind;
        this.revealView = revealView;
    }
    public void onAnimationStart(Animator animation){
        switch(kind){
            case 0:{ revealView.buildCircularRevealCache(); break;}
            default: super.onAnimationStart(animation); break;
        }
    }

    public final void onAnimationEnd(Animator animation){
        switch(kind){
            case 0:{ revealView.destroyCircularRevealCache(); break;}
            // The RevealInfo read from the widget is changed and then passed back through
            // setRevealInfo, so the widget gets the new radius.
            default:{ CircularRevealWidget.RevealInfo revealInfo = this.revealView.getRevealInfo();
                revealInfo.radius = Float.MAX_VALUE;
                this.revealView.setRevealInfo(revealInfo); break;}
        }

    }
}
