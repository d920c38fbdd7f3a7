package com.lornenex.app.lib.device.module;

public enum ItemType {
    DIVIDER(0),
    TXT_ARROW(1),
    TXT(5);

    ItemType(int i) {
    }
}
