package unnamed;

/**
 * A container of declarations (named by ClassHolder, which extends it; kotlin-reflect's
 * KDeclarationContainer role). Its callers use no members of it.
 */
public interface DeclarationContainer {
}
