package unnamed;

/** Animation start / cancel events (written from AnimationListenerAdapter, which overrides both). */
public interface AnimationEventListener {
    void onAnimationStart();

    void onAnimationCancel();
}
