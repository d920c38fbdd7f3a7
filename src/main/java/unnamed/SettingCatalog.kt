/*
 * Builds the dashcam settings catalog from four HisiCgiClient queries. Current values go into a
 * CatalogBuilder, and option formats become SettingMenus labelled record or system, ordered by the
 * device's menu list. Both results then replace SettingMenuStore's contents.
 */
package unnamed

import android.util.Log

internal object SettingCatalog {
    /**
     * Keys grouped under the record label; any other loaded key is labelled system.
     */
    val settingKeys: Set<String> = setOf(
        "resolution",
        "loop_recording",
        "g_sensor",
        "pedestrian_detection_switch",
        "time_lapse",
        "date_time_stamp",
        "brand_model_stamp",
        "plate_number_stamp",
        "speed_stamp",
        "gps_location_stamp",
        "collision_detection",
        "collision_detection_switch",
        "pedestrian_detection",
        "stamp",
    )
    /**
     * Keys kept out of the option menus, compared ignoring case; plate_number is matched
     * separately.
     */
    val menuKeys: Set<String> = setOf(
        "wifi",
        "wifi_info",
        "wifi_password",
        "wifi_changename",
        "format_sdcard",
        "default_settings",
        "system_info",
        "time_date",
        "sync_time",
        "set_date_time_manually",
    )
    val hiddenKeys: Set<String> = setOf(
        "collision_detection",
        "pedestrian_detection",
    )

    fun isMenuKey(key: String): Boolean {
        return key.equals("plate_number", ignoreCase = true) || menuKeys.any { it.equals(key, ignoreCase = true) }
    }

    fun isHiddenKey(key: String): Boolean {
        return hiddenKeys.any { it.equals(key, ignoreCase = true) }
    }

    suspend fun loadCatalog() {
        val availableValues = HisiCgiClient.getMenuValues()
        val formatOptions = HisiCgiClient.getMenuOptions()
        val menuList = HisiCgiClient.getMenuList()
        // A null plate number leaves out both its set value and its menu.
        val plateNumber = HisiCgiClient.getPlateNumber()

        val values = CatalogBuilder()
        availableValues.forEach { entry ->
            values.cmdList.add(entry.key)
            values.valueList.add(entry.value)
        }
        if (plateNumber != null) {
            values.valueInfos.add(DashcamMenuValueInfo("plate_number", "set", plateNumber))
        }

        val optionState = SettingMenuList()
        // Indexes options by cmd. When cmds repeat, the last option wins, and only indexed keys
        // can get a menu.
        val formatIndex = formatOptions.associateBy { it.cmd }

        // Collect all keys we care about
        val keysToLoad = LinkedHashSet<String>()

        // First add keys from the menu list (in order)
        val fetchKeys = menuList ?: formatOptions.map { it.cmd }
        // Menu-list order comes first; with no menu list, option order is used. Keys lacking an
        // option format are skipped here.
        fetchKeys.forEach { key ->
            if (!isMenuKey(key) && !isHiddenKey(key) && formatIndex.containsKey(key)) {
                keysToLoad.add(key)
            }
        }

        // Then add option keys that the menu list did not contain
        formatOptions.forEach { option ->
            val key = option.cmd
            // Keys already added are ignored, so menu-list order stays and options absent from it
            // follow; e.g. list [b,a] with options [a,b,c] gives b,a,c.
            if (!isMenuKey(key) && !isHiddenKey(key)) {
                keysToLoad.add(key)
            }
        }

        val keysToFetch = keysToLoad.mapNotNull { key ->
            val format = formatIndex[key] ?: return@mapNotNull null
            val label = if (settingKeys.contains(key)) "record" else "system"
            key to (format to label)
        }
        for ((key, pair) in keysToFetch) {
            val (format, label) = pair
            val menu = SettingMenu(key, key, null, label)
            // Each option's value and name become one menu item, keeping option order.
            format.options.forEach { item ->
                menu.options.add(MenuItem2(item.value, item.name))
            }
            optionState.menus.add(menu)
        }

        // The plate number menu is added last and has no options.
        if (plateNumber != null) {
            optionState.menus.add(SettingMenu("plate_number", "plate_number", null, "system"))
        }

        SettingMenuStore.replaceSetValues(values)
        SettingMenuStore.replaceOptions(optionState)

        Logger.log(
            Log.DEBUG,
            "HisiSettingCatalog",
            "load sets=${SettingMenuStore.valuesByCmd.size} menus=${SettingMenuStore.menusByCmd.size} " +
                    "plate=${plateNumber != null} hidden=${hiddenKeys.joinToString()}",
        )
    }
}
