/*
 * Maps a LIST root element to the text of each File child, in document order; with no File child
 * the list stays null.
 */
package com.lornenex.app.lib.device.module;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LIST")
public class DeviceGPSFileInfo {

    @ElementList(entry = "File", inline = true, name = "File", required = false)
    private List<String> File;

    public List<String> getFile() {
        return File;
    }

    public void setFile(List<String> file) {
        File = file;
    }
}
