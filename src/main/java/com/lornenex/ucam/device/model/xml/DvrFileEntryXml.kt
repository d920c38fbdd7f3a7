package com.lornenex.ucam.device.model.xml

import org.simpleframework.xml.Element

/**
 * XML 映射：单个录像文件条目。
 */
class DvrFileEntryXml {
    /**
     * 对应 XML 中 <FPATH> 标签，表示文件路径。
     */
    @field:Element(name = "FPATH", required = false)
    var path: String? = null
    /**
     * 对应 XML 中 <NAME> 标签，文件名称。
     */
    @field:Element(name = "NAME", required = false)
    var name: String? = null
    /**
     * 对应 XML 中 <SIZE> 标签，文件大小。
     */
    @field:Element(name = "SIZE", required = false)
    var size: String? = null
    /**
     * 对应 XML 中 <TIME> 标签，文件时间。
     */
    @field:Element(name = "TIME", required = false)
    var time: String? = null
    /**
     * 对应 XML 中 <ATTR> 标签，文件属性。
     */
    @field:Element(name = "ATTR", required = false)
    var attr: String? = null
    /**
     * 对应 XML 中 <TIMECODE> 标签，时间码。
     */
    @field:Element(name = "TIMECODE", required = false)
    var timecode: String? = null
}
