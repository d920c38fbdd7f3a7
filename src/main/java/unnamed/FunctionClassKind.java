/*
 * Lists four function class kinds, each pairing a package with a class-name prefix. A class id is
 * built by appending a number to the prefix.
 */
package unnamed;

public enum FunctionClassKind {
    Function(PackageNames.functionPackage, "Function"),
    SuspendFunction(PackageNames.suspendFunctionPackage, "SuspendFunction"),
    KFunction(PackageNames.reflectFunctionPackage, "KFunction"),
    KSuspendFunction(PackageNames.reflectFunctionPackage, "KSuspendFunction");

    public static final Sentinel kindCompanion = new Sentinel((byte) 4);
    public final String classNamePrefix;
    public final AnnotationType packageFqName;

    FunctionClassKind(AnnotationType annotationType, String str) {
        this.packageFqName = annotationType;
        this.classNamePrefix = str;
    }

    /**
     * The number is appended to the prefix, so SuspendFunction with 2 gives "SuspendFunction2".
     * The package field is not used here.
     */
    public final ClassName getClassId(int i) {
        return ClassName.fromString(this.classNamePrefix + i);
    }
}
