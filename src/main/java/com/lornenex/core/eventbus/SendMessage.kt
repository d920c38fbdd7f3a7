/*
 * Event-bus payload in which msgType picks the handling and the untyped target slots carry data.
 */
package com.lornenex.core.eventbus

data class SendMessage(
    var msgType: String?,
    var targetObj: Any? = null,
    var targetObj2: Any? = null,
    var targetObj3: Any? = null,
    var targetObj4: Any? = null,
    var targetObj5: Any? = null,
    var targetObj6: Any? = null,
) {
    /**
     * Declared outside the constructor, extra takes no part in the data class's equals, hashCode,
     * toString or copy.
     */
    var extra: Any? = null
}
