/*
 * Defines one shared tv5 constant for protected-and-package access. It supplies its display text
 * through b, returns nv5.d from c and ranks itself against other tv5 values through a.
 */
package unnamed;

public final class ProtectedAndPackageAccess extends tv5 {

    public static final ProtectedAndPackageAccess PROTECTED_AND_PACKAGE = new ProtectedAndPackageAccess("protected_and_package", true);

    @Override
    public final String b() {
        return "protected/*protected and package*/";
    }

    @Override
    public final tv5 c() {
        return nv5.d;
    }

    /**
     * Returns 0 when what is this instance, null for iv5.d, 1 for lv5.d or mv5.d, and -1 for every
     * other value.
     */
    @Override
    public final Integer a(tv5 what) {
        if (this != what) {
            if (what == iv5.d) {
                return null;
            } else {
                a03 order = qv5.a;
                if (what == lv5.d || what == mv5.d) {
                    return 1;
                }

                return -1;
            }
        } else {
            return 0;
        }
    }

    public ProtectedAndPackageAccess(String name, boolean allowedInModules) {
        super(name, allowedInModules);
    }
}
