package com.lornenex.app.lib.novatek.control.entity;

public enum ItemType {
    DIVIDER(0),
    TXT_ARROW(1),
    TXT(5);

    ItemType(int i) {
    }
}
