/*
 * Maps a Function nested inside a menu-value reply to its Cmd, Status and String text.
 */
package com.lornenex.ucam.device.model.xml

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * XML 映射：Function 下的内部菜单值。
 */
@Root(name = "Function", strict = false)
class MenuValueInnerXml {
    @field:Element(name = "Cmd", required = false)
    var cmd: String? = null
    @field:Element(name = "Status", required = false)
    var status: String? = null
    /**
     * Named str because the XML tag is String.
     */
    @field:Element(name = "String", required = false)
    var str: String? = null
}
