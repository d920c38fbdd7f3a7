package unnamed

/** A choosable option of a device setting: a settings row. */
typealias SettingOption = SettingItem
