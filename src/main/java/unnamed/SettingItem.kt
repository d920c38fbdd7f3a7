package unnamed

/**
 * One row of the settings lists. type: 1 group header, 2 sub-page, 3 plain value, 4 switch,
 * 5 option of a setting, 7 tip. cmd is the device command id (or a fixed key such as
 * "CMD_SET_TIME"), curIndex the index of the current option, desc the value shown, theme the tip.
 */
data class SettingItem(
    @JvmField val cmd: String? = null,
    @JvmField val type: Int = 0,
    @JvmField val title: String = "",
    @JvmField val curIndex: String? = null,
    @JvmField val desc: String? = null,
    @JvmField val checked: Boolean = false,
    @JvmField val theme: String? = null,
    @JvmField val extra: String? = null,
) {
    @JvmField val key: String? = cmd
    @JvmField val command: String? = cmd
    @JvmField val name: String = title
    @JvmField val value: String? = desc
    @JvmField val description: String? = desc
    @JvmField val selected: Boolean = checked
    @JvmField val tip: String? = theme

    companion object {
        @JvmStatic
        fun withChecked(item: SettingItem, checked: Boolean): SettingItem = item.copy(checked = checked)
    }
}
