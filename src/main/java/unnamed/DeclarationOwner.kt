package unnamed

/** A declaration with type parameters. */
interface DeclarationOwner {
    fun parameters(): List<Parameter>

    interface Parameter {
        fun key(): Any
        fun defaultType(): Any
    }
}
