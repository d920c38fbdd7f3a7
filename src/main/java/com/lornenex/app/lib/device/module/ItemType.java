package com.lornenex.app.lib.device.module;

/**
 * Five list-row kinds, each given an int code at construction.
 */
public enum ItemType {
    DIVIDER(0),
    TXT_ARROW(1),
    TXT(5),
    SWITCH(6),
    ARROW(7);

    ItemType(int i) {
    }
}
