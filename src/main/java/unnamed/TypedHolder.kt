package unnamed

import android.os.Bundle
import java.util.LinkedHashMap
import java.util.Stack

class TypedHolder {

    @JvmField val kind: Byte
    @JvmField var payload: Any? = null

    /**
     * The kind chooses the starting payload. Kind 17 leaves it null, and any kind not listed gets
     * an empty Bundle. (The library kinds 5, 10, 25 and 27 are in TypedHolderLibraryParts.)
     */
    constructor(kind: Byte) {
        this.kind = kind
        when (kind) {
            13.toByte() -> payload = Stack<Any>()
            17.toByte() -> {}
            20.toByte() -> payload = LinkedHashMap<Any, Any>()
            else -> payload = Bundle()
        }
    }

    constructor(payload: Any?, kind: Byte) {
        this.kind = kind
        this.payload = payload
    }
}
