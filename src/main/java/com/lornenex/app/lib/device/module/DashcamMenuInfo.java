/*
 * Holds one menu entry: a command read from an optional Cmd XML element, plus a name that has no
 * XML annotation and so is set only through the constructor or setter. Equality and hashing use
 * the command alone.
 */
package com.lornenex.app.lib.device.module;

import java.util.Objects;

import org.simpleframework.xml.Element;

public class DashcamMenuInfo {

    /**
     * Optional, so a missing Cmd element leaves this null; hashCode then returns 0.
     */
    @Element(name = "Cmd", required = false)
    private String Cmd;

    private String name;

    public DashcamMenuInfo() {

    }

    public DashcamMenuInfo(String cmd, String name) {
        Cmd = cmd;
        this.name = name;
    }

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String Cmd) {
        this.Cmd = Cmd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DashcamMenuInfo)) return false;
        DashcamMenuInfo that = (DashcamMenuInfo) o;
        return Objects.equals(Cmd, that.Cmd);
    }

    @Override
    public int hashCode() {
        return Cmd != null ? Cmd.hashCode() : 0;
    }
}
