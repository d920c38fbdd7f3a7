/*
 * Holds one Option row's Index and Id as raw strings; it has no @Root, so the parent's entry name
 * applies.
 */
package com.lornenex.ucam.device.model.xml

import org.simpleframework.xml.Element

/**
 * XML 映射：MenuList/Option 节点。
 */
class MenuOptionRowXml {
    @field:Element(name = "Index", required = false)
    var index: String? = null
    @field:Element(name = "Id", required = false)
    var id: String? = null
}
