/*
 * Simple XML binding for a Function reply holding two inline runs of elements, Cmd entries and
 * Status entries, kept as two separate string lists. Neither list is marked optional, so both fall
 * under Simple's required-element check.
 */
package com.lornenex.app.lib.device.module;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Function")
public class WiFiMenuValueInfo {
    @ElementList(entry = "Cmd", inline = true)
    private List<String> Cmd;

    @ElementList(entry = "Status", inline = true)
    private List<String> Status;

    public List<String> getCmd() {
        return Cmd;
    }

    public List<String> getStatus() {
        return Status;
    }

    public void setCmd(List<String> cmd) {
        Cmd = cmd;
    }

    public void setStatus(List<String> status) {
        Status = status;
    }
}
