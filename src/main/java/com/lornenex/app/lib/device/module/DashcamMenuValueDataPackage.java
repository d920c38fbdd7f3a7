/*
 * Maps a device-settings XML document whose root holds loose Cmd and Status strings plus repeated
 * Function blocks, each block parsed into a DashcamMenuValueInfo. Strict mode is off, so unmapped
 * elements are skipped. Every list is optional and stays null when its elements are absent, so
 * callers must check the getters' results.
 */
package com.lornenex.app.lib.device.module;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/***
 * 设备所有配置信息
 */
@Root(strict = false)
public class DashcamMenuValueDataPackage {

    @ElementList(inline = true, entry = "Cmd", required = false)
    private List<String> Cmd;

    @ElementList(inline = true, entry = "Status", required = false)
    private List<String> Status;

    @ElementList(name = "Function", inline = true, entry = "Function", required = false)
    private List<DashcamMenuValueInfo> Function;

    public List<String> getCmd() {
        return Cmd;
    }

    public void setCmd(List<String> cmd) {
        Cmd = cmd;
    }

    public List<String> getStatus() {
        return Status;
    }

    public void setStatus(List<String> status) {
        Status = status;
    }

    public List<DashcamMenuValueInfo> getFunction() {
        return Function;
    }

    public void setFunction(List<DashcamMenuValueInfo> function) {
        Function = function;
    }
}
