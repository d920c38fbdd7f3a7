/*
 * Lists Kotlin's four unsigned integer types, each with its class id, its short name and the class
 * id of its matching array type.
 */
package unnamed;

public enum UnsignedType {
    UBYTE(ClassIdentifier.fromString("kotlin/UByte", false)),
    USHORT(ClassIdentifier.fromString("kotlin/UShort", false)),
    UINT(ClassIdentifier.fromString("kotlin/UInt", false)),
    ULONG(ClassIdentifier.fromString("kotlin/ULong", false));

    public final ClassIdentifier arrayClassId;
    public final ClassIdentifier unsignedClassId;
    public final SimpleName unsignedName;

    private UnsignedType(ClassIdentifier classId) {
        this.unsignedClassId = classId;
        SimpleName shortClassName = classId.getShortClassName();
        this.unsignedName = shortClassName;
        // The array id shares the package and adds "Array" to the name, so kotlin/UInt gives
        // kotlin/UIntArray.
        this.arrayClassId = new ClassIdentifier(classId.getPackageFqName(), SimpleName.fromString(this.unsignedName.asString() + "Array"));
    }

}
