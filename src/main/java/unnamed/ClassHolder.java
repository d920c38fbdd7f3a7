/*
 * Declaration container that can also hand back the Java Class it holds.
 */
package unnamed;

public interface ClassHolder extends DeclarationContainer {
    Class getHeldClass();
}
