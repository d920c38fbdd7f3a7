/*
 * Root of the settings-menu listing: LIST holds Item entries parsed by MenuOptionItemXml, plus one
 * optional CHK text.
 */
package com.lornenex.ucam.device.model.xml

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * XML 映射：设置菜单选项 LIST。
 */
@Root(name = "LIST", strict = false)
class MenuOptionRootXml {
    /**
     * Items sit directly under LIST; null if there are none.
     */
    @field:ElementList(entry = "Item", inline = true, required = false)
    var items: MutableList<MenuOptionItemXml>? = null
    @field:Element(name = "CHK", required = false)
    var chk: String? = null
}
