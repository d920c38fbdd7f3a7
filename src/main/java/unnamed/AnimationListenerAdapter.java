/*
 * Gives empty start and cancel handlers, so subclasses need not implement them.
 */
package unnamed;

public abstract class AnimationListenerAdapter implements AnimationEventListener {
    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationCancel() {
    }
}
