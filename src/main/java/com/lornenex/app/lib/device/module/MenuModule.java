/*
 * Maps a Simple XML menu element to an integer Cmd and an inline run of Option entries, each
 * holding string Cmd and Index values; equality and hashing use only the top-level Cmd.
 */
package com.lornenex.app.lib.device.module;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * 拍摄设备上已有的菜单选项
 */
public class MenuModule {

    @Element(name = "Cmd", required = false)
    private int Cmd;

    /**
     * Inline means Option elements sit directly under the parent with no wrapper; when none are
     * present the list stays null, not empty.
     */
    @ElementList(entry = "Option", inline = true, required = false)
    private List<MenuModuleOption> Option;

    public int getCmd() {
        return Cmd;
    }

    public List<MenuModuleOption> getOption() {
        return Option;
    }

    public void setCmd(int cmd) {
        Cmd = cmd;
    }

    public void setOption(List<MenuModuleOption> option) {
        Option = option;
    }

    /**
     * Two instances with the same Cmd but different Option lists compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MenuModule that = (MenuModule) o;

        if (Cmd != that.Cmd) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return Cmd;
    }

    public static class MenuModuleOption {
        @Element(name = "Cmd", required = false)
        private String Cmd;

        @Element(name = "Index", required = false)
        private String Index;

        public String getCmd() {
            return Cmd;
        }

        public String getIndex() {
            return Index;
        }

        public void setCmd(String cmd) {
            Cmd = cmd;
        }

        public void setIndex(String index) {
            Index = index;
        }
    }
}
