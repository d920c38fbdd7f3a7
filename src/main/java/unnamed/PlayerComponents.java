/*
 * Adds getters for render, abstract, transition and layout sessions on top of BaseComponents and
 * ComponentSource.
 */
package unnamed;

public interface PlayerComponents extends BaseComponents, ComponentSource {
    RenderSession getRenderSession();

    AbstractSession getAbstractSession();

    TransitionSession getTransitionSession();

    LayoutSession getLayoutSession();
}
