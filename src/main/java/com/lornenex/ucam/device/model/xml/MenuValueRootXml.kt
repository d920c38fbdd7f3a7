/*
 * Reads a menu-value Function reply whose Status, Cmd and nested Function children may each
 * repeat.
 */
package com.lornenex.ucam.device.model.xml

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * XML 映射：设置菜单值 Function 根节点。
 */
@Root(name = "Function", strict = false)
class MenuValueRootXml {
    /**
     * Status and Cmd go into separate lists, and nothing here links a Status to a Cmd.
     */
    @field:ElementList(entry = "Status", inline = true, required = false)
    var statuses: MutableList<String>? = null
    @field:ElementList(entry = "Cmd", inline = true, required = false)
    var cmds: MutableList<String>? = null
    /**
     * Nested Function elements become MenuValueInnerXml objects.
     */
    @field:ElementList(entry = "Function", inline = true, required = false)
    var functions: MutableList<MenuValueInnerXml>? = null
}
