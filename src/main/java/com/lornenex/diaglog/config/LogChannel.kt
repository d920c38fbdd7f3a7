/*
 * Names the log channels, each paired with a short suffix string.
 */
package com.lornenex.diaglog.config

enum class LogChannel(val suffix: String) {
    CONSOLE("console"),
    DEVICE("device"),
    HTTP("http"),
    DATABASE("data"),
    CRASH("crash"),
    CUSTOM("custom")
}
