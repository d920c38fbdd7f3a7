/*
 * Maps a MenuList element to its inline Option rows, each read by MenuOptionRowXml.
 */
package com.lornenex.ucam.device.model.xml

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * XML 映射：MenuList 容器。
 */
@Root(name = "MenuList", strict = false)
class MenuListContainerXml {
    /**
     * Null when MenuList has no Option child.
     */
    @field:ElementList(entry = "Option", inline = true, required = false)
    var options: MutableList<MenuOptionRowXml>? = null
}
