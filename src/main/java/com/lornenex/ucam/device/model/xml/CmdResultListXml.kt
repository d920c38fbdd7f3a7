/*
 * Reads a Function reply that carries several Cmd elements as plain strings and ignores other
 * children.
 */
package com.lornenex.ucam.device.model.xml

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * XML 映射：Function 下的多个 Cmd 返回。
 */
@Root(name = "Function", strict = false)
class CmdResultListXml {
    /**
     * Null rather than empty when no Cmd is present.
     */
    @field:ElementList(entry = "Cmd", inline = true, required = false)
    var cmds: MutableList<String>? = null
}
