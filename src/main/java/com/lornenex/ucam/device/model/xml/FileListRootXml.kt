/*
 * Entry point for file-list XML: LIST holds ALLFile sections, and AllFileSectionXml parses each
 * one into file entries.
 */
package com.lornenex.ucam.device.model.xml

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * XML 映射：最外层 LIST 节点。
 */
@Root(name = "LIST", strict = false)
class FileListRootXml {
    /**
     * Null when LIST has no ALLFile child.
     */
    @field:ElementList(entry = "ALLFile", inline = true, required = false)
    var allFiles: MutableList<AllFileSectionXml>? = null
}
