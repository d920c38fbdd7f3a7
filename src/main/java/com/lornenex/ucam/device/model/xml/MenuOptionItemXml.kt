/*
 * Maps one menu Item: its Name, its Cmd and an optional nested MenuList of Option rows.
 */
package com.lornenex.ucam.device.model.xml

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * XML 映射：单个菜单项。
 */
@Root(name = "Item", strict = false)
class MenuOptionItemXml {
    @field:Element(name = "Name", required = false)
    var name: String? = null
    @field:Element(name = "Cmd", required = false)
    var cmd: String? = null
    /**
     * Null when the Item has no MenuList.
     */
    @field:Element(name = "MenuList", required = false)
    var menuList: MenuListContainerXml? = null
}
