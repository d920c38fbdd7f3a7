/*
 * Collects every inline ALLFile element as a DvrFileInfo, in document order; with none present the
 * list stays null.
 */
package com.lornenex.app.lib.device.module;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class DvrFileListInfo {
    @ElementList(entry = "ALLFile", inline = true, name = "ALLFile", required = false)
    public List<DvrFileInfo> ALLFile;

    public List<DvrFileInfo> getALLFile() {
        return ALLFile;
    }

    public void setALLFile(List<DvrFileInfo> ALLFile) {
        this.ALLFile = ALLFile;
    }
}
