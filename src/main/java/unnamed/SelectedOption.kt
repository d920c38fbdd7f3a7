package unnamed

/** The setting a detail page shows: a settings row (its cmd, title and tip). */
typealias SelectedOption = SettingItem
