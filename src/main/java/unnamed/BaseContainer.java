package unnamed;

/** Empty abstract base of AbstractChildBase (written from its subclass; it declares nothing). */
public abstract class BaseContainer {
}
