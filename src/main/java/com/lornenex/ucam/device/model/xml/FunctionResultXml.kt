/*
 * Generic mapping for a Function reply. Each known child element is read as raw text into its own
 * field, and an element missing from a reply leaves its field null. Unknown children are ignored
 * because strict is false, so one class can take replies of different shapes.
 */
package com.lornenex.ucam.device.model.xml

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * XML 映射：通用 Function 返回。
 */
@Root(name = "Function", strict = false)
class FunctionResultXml {
    @field:Element(name = "Cmd", required = false)
    var cmd: String? = null
    @field:Element(name = "String", required = false)
    var str: String? = null
    @field:Element(name = "Status", required = false)
    var status: String? = null
    @field:Element(name = "Value", required = false)
    var value: String? = null
    /**
     * Element names are case-sensitive, so this maps lowercase version and not Version.
     */
    @field:Element(name = "version", required = false)
    var version: String? = null
    @field:Element(name = "versionCode", required = false)
    var versionCode: String? = null
    @field:Element(name = "Model", required = false)
    var model: String? = null
    /**
     * Sizes stay as strings; no number conversion happens here.
     */
    @field:Element(name = "TotalSize", required = false)
    var totalSize: String? = null
    @field:Element(name = "FreeSize", required = false)
    var freeSize: String? = null
    @field:Element(name = "web", required = false)
    var web: String? = null
    @field:Element(name = "Index", required = false)
    var index: String? = null
}
