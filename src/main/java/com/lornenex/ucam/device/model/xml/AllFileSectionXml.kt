/*
 * Maps one ALLFile element to its File entries, skipping unknown tags because strict is false.
 */
package com.lornenex.ucam.device.model.xml

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * XML 映射：LIST/ALLFile 下的文件列表。
 */
@Root(name = "ALLFile", strict = false)
class AllFileSectionXml {
    /**
     * Inline, so File elements sit directly under ALLFile; stays null when none appear.
     */
    @field:ElementList(entry = "File", inline = true, required = false)
    var files: MutableList<DvrFileEntryXml>? = null
}
