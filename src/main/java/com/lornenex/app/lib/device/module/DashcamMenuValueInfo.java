/*
 * Maps one Function element into two lists holding the Cmd and Status strings found directly
 * inside it. Strict mode is off, so other children are ignored, and both getters return the parsed
 * lists themselves.
 */
package com.lornenex.app.lib.device.module;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 设备配置项
 */
@Root(name = "Function", strict = false)
public class DashcamMenuValueInfo {

    @ElementList(entry = "Cmd", inline = true)
    private List<String> Cmd;

    @ElementList(entry = "Status", inline = true)
    private List<String> Status;

    public List<String> getCmd() {
        return Cmd;
    }

    public void setCmd(List<String> Cmd) {
        this.Cmd = Cmd;
    }

    public List<String> getStatus() {
        return Status;
    }

    public void setStatus(List<String> Status) {
        this.Status = Status;
    }
}
