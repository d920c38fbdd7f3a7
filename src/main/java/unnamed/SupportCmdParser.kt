/*
 * Turns the XML reply into the trimmed command names it lists.
 */
package unnamed

import com.lornenex.ucam.device.model.xml.CmdResultListXml

/** Parses the supported-command list (reply of 3002). */
object SupportCmdParser {
    fun parse(xml: String): List<String> {
        // A null root or a null command list gives an empty list.
        val root = XmlParser.fromXml(CmdResultListXml::class.java, xml) as CmdResultListXml?
        return root?.cmds?.map { it.trim() } ?: emptyList()
    }
}
