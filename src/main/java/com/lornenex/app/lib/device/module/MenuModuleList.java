package com.lornenex.app.lib.device.module;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/** The dashcam's menu (reply of command 3031): one MenuModule per item. */
@Root(name = "LIST", strict = false)
public class MenuModuleList {
    @ElementList(entry = "Item", inline = true, required = false)
    private List<MenuModule> item;

    public List<MenuModule> getItem() {
        return item;
    }

    public void setItem(List<MenuModule> item) {
        this.item = item;
    }
}
