/*
 * Maps the LIST reply with the movie and photo live-view links and a requireTcp flag, all kept as
 * strings.
 */
package com.lornenex.ucam.device.model.xml

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * XML 映射：预览链接列表。
 */
@Root(name = "LIST", strict = false)
class PreviewUrlXml {
    @field:Element(name = "MovieLiveViewLink", required = false)
    var movieLiveViewLink: String? = null
    @field:Element(name = "PhotoLiveViewLink", required = false)
    var photoLiveViewLink: String? = null
    /**
     * Raw text; no boolean conversion happens here.
     */
    @field:Element(name = "requireTcp", required = false)
    var requireTcp: String? = null
}
