package com.lornenex.app.lib.device.module;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reads the text of each inline Cmd element into a list, ignoring any other elements.
 */
@Root(strict = false)
public class DvrInfoCmdList {
    @ElementList(entry = "Cmd", inline = true)
    private List<String> Cmd;

    public List<String> getCmd() {
        return Cmd;
    }
}
