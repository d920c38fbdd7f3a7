/*
 * Builds the grouped settings list for a connected dashcam and sends setting changes to it through
 * deviceClient. buildMenuList takes a locked snapshot of SettingMenuStore's menus, sorts them into
 * recording and system groups by command id or menu type, and places fixed rows between them.
 * addMenuItem and localizeName turn each menu into a row or drop it. Option and switch commands
 * stop an active recording first, and initSettings with isReset runs a stop-record, stop-preview,
 * firmware and menu-cache sequence before rebuilding the list.
 */
package unnamed

import android.app.Application
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.ui.R
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds
import com.lornenex.ucam.feature.settings.R as SettingsR

class SettingsManager(private val app: Application) {

    /**
     * Created once, when this SettingsManager is constructed; every device command in this class
     * goes through it.
     */
    val deviceClient = DevicePlatformRegistry.createClient()

    private val db get() = DeviceDatabase.getInstance(app)

    /**
     * A menu goes under the recording header when its cmd is in this set or its type is "record".
     * The two id sets share no id, but a menu in one set whose type names the other group is added
     * to both groups.
     */
    private val recordingCmdIds = setOf(
        "2002", "2003", "2007", "2005", "2004", "2011",
        "8016", "8050", "8005", "3040", "3038", "3041",
        "2006", "2008", "2009", "1002", "2023", "8030", "8083", "8023",
        "3101", "9967", "9968", "8115", "9421", "6013", "9428", "9156", "9218", "9137"
    )

    private val systemCmdIds = setOf(
        "8212", "8010", "3008", "8223",
        "8009", "9129", "8060", "3007", "8026", "8027", "8062",
        "8020", "8052", "8114", "9403", "6010", "9405", "9406",
        "9412", "9420", "8053"
    )

    fun buildMenuList(): ArrayList<SettingItem> {
        val items = ArrayList<SettingItem>()
        // The values are copied to a list while holding the class lock, so both passes below read
        // the same snapshot even if the store changes.
        val menuSnapshot = synchronized(SettingMenuStore::class.java) { SettingMenuStore.menusByCmd.values.toList() }

        // Row order is fixed: recording header, recording menus, system header, SSID, password,
        // time, system menus, format, factory reset, then the firmware row if any.
        items.add(SettingItem(title = app.getString(R.string.setting_group_recording), type = 1))
        for (menu in menuSnapshot) {
            if ((menu.cmd in recordingCmdIds) || menu.type == "record") {
                addMenuItem(menu.cmd, menu.name, items)
            }
        }

        items.add(SettingItem(title = app.getString(R.string.setting_group_system), type = 1))

        val latestConn = db.dashcamConnectDao().findLatest()
        // The live connection's SSID is used when it is not empty. Otherwise the newest saved
        // connection's SSID is used, and with no saved row the description is "".
        val currentSsid = ConnectManagerImpl.getInstance().connectInfo.ssid.ifEmpty { latestConn?.ssid ?: "" }
        items.add(
            SettingItem(
                cmd = "3003", type = 2,
                title = app.getString(R.string.setting_wifi_ssid),
                desc = currentSsid
            )
        )
        items.add(
            SettingItem(
                cmd = "3004", type = 2,
                title = app.getString(R.string.setting_wifi_password)
            )
        )
        items.add(
            SettingItem(
                cmd = "CMD_SET_TIME", type = 2,
                title = app.getString(R.string.setting_time_date)
            )
        )

        for (menu in menuSnapshot) {
            if ((menu.cmd in systemCmdIds) || menu.type == "system") addMenuItem(menu.cmd, menu.name, items)
        }

        items.add(
            SettingItem(
                cmd = "3010", type = 2,
                title = app.getString(R.string.setting_format_sd_card)
            )
        )
        items.add(
            SettingItem(
                cmd = "3011", type = 2,
                title = app.getString(R.string.setting_reset_factory)
            )
        )

        val currentFw = ConnectManagerImpl.getInstance().connectInfo.model
        // The row is left out when the connection has no model, and the model string is shown as
        // its description.
        if (!currentFw.isNullOrEmpty()) {
            items.add(
                SettingItem(
                    cmd = "3012", type = 3,
                    title = app.getString(R.string.setting_fw_version),
                    desc = currentFw
                )
            )
        }

        Logger.d("SetManagerImpl", "createMenuList size=${items.size}")
        return items
    }

    private fun addMenuItem(cmd: String, name: String?, items: ArrayList<SettingItem>) {
        val current = SettingMenuStore.getSetValue(cmd)
        // Nothing is added when the store has no value for cmd or the value is empty.
        if (current == null || current.value.isEmpty()) return
        val activeOption = SettingMenuStore.findOption(cmd, current.value)
        val options = SettingMenuStore.getOptions(cmd)
        // True only for exactly two options whose lowercased ids include both "on" and "off", e.g.
        // "On" and "OFF". A null id is dropped, so then this is false.
        val onOffAsActions = options.size == 2 && options
            .mapNotNull { it.id?.lowercase() }
            .toSet()
            .let { "on" in it && "off" in it }

        // 4 = 开关项，2 = 子菜单项
        val menuType = when {
            onOffAsActions -> 4
            cmd in listOf(
                "2004", "2006", "2007", "2008", "2009", "8023", "8052"
            ) -> 4
            else -> 2
        }
        // Only switch rows can be checked: the active option needs index "1" or id "on" in any
        // case. Submenu rows always have checked false.
        val checked = menuType == 4 &&
            (activeOption?.index == "1" || activeOption?.id.equals("on", ignoreCase = true))

        val title = localizeName(name, cmd)
        if (title == null) {
            Logger.d("SetManagerImpl", "encodeMenu skip untranslated cmd=$cmd name=$name")
            return
        }
        // The description falls back to the stored value's label when the option id has no
        // localized text. The tip comes from tipsById keyed by cmd and is null when there is none.
        items.add(
            SettingItem(
                cmd = cmd,
                type = menuType,
                title = title,
                curIndex = activeOption?.index,
                desc = SettingsResources.localizeValue(app, activeOption?.id, cmd) ?: current.label,
                checked = checked,
                theme = SettingsResources.tipsById["$cmd"]?.let { app.getString(it) }
            )
        )
    }

    private fun localizeName(name: String?, cmd: String): String? {
        // A null name becomes "", so the name-based cases below fail and the lookup falls through
        // to the cmd tables.
        val normalized = name.orEmpty().lowercase()
        // A special case needs both cmd and name to match. Otherwise the title comes from
        // settingsById, then settingsByName, both keyed by cmd, and null from both removes the
        // row.
        return when {
            // Any name containing "wdr", e.g. "WDR Mode", matches here.
            cmd == "2004" && (normalized == "wdr" || normalized.contains("wdr")) -> app.getString(R.string.setting_wdr)
            cmd == "8005" && normalized == "parking monitor" -> app.getString(SettingsR.string.setting_parking_monitor)
            cmd == "3038" && normalized == "movie_park" -> app.getString(SettingsR.string.setting_parking_monitor)
            cmd == "2023" && normalized == "sensor_filp" -> app.getString(SettingsR.string.setting_sensor_flip)
            // Returning null makes addMenuItem drop the 8020 row for these two names.
            cmd == "8020" && (normalized == "movie_guards" || normalized == "movie_park") -> null
            else -> (SettingsResources.settingsById["$cmd"] ?: SettingsResources.settingsByName[cmd])
                ?.let { app.getString(it) }
        }
    }

    // ── 命令 ─────────────────────────────────────────────────────────

    /**
     * 录像时长查询失败时按 0 处理；正在录像时发送停录命令。
     */
    private suspend fun stopRecordingIfActive() {
        val recordTime = try {
            deviceClient.getRecordingTime()
        } catch (_: Throwable) {
            0
        }
        if (recordTime > 0) deviceClient.setVideoRecordStatus(RecordState.STOP)
    }

    /**
     * Throws ValidationException(1) when the text is "0", and ValidationException(2) when the text
     * is an integer at least the result code. Otherwise it formats the SD card. For example, text
     * "12" with result "10" throws 2, and text "8" with result "10" formats. Errors from
     * getFwVersionInfo propagate.
     */
    suspend fun validateFwVersion() {
        val fwInfo = deviceClient.getFwVersionInfo()
        val cur = fwInfo.text ?: ""
        if (cur == "0") throw ValidationException(1)

        // If the version is not an integer, toInt throws and that exception is swallowed, so
        // control reaches formatSdcard. A missing or non-numeric result code counts as 0.
        try {
            val curVersion = cur.toInt()
            val minVersion = fwInfo.result?.toIntOrNull() ?: 0
            if (curVersion >= minVersion) throw ValidationException(2)
        } catch (e: ValidationException) {
            throw e
        } catch (_: Exception) {
        }

        deviceClient.formatSdcard()
    }

    /**
     * 初始化设置列表：重置时先停录、停流、读取固件并刷新菜单缓存，再生成菜单。
     */
    suspend fun initSettings(isReset: Boolean): ArrayList<SettingItem> {
        Logger.d("SetManagerImpl", "initSettingList begin reset=$isReset")

        if (isReset) {
            delay(500.milliseconds)

            // Each step here has its own catch, so a failed recording query, stop, preview stop or
            // firmware read is only logged and later steps still run.
            try {
                val recordTime = deviceClient.getRecordingTime()
                Logger.d("SetManagerImpl", "initSettingList recordingTime=$recordTime")
                if (recordTime > 0) {
                    try {
                        deviceClient.setVideoRecordStatus(RecordState.STOP)
                        Logger.d("SetManagerImpl", "initSettingList 停录 ok")
                    } catch (e: Throwable) {
                        Logger.e("SetManagerImpl", "设置页停录失败: ${e.message}", e)
                    }
                }
            } catch (e: Exception) {
                Logger.e("SetManagerImpl", "查询录像时长失败: ${e.message}", e)
            }

            try {
                deviceClient.stopPreview()
                Logger.d("SetManagerImpl", "initSettingList stopPreview ok")
            } catch (e: Throwable) {
                Logger.e("SetManagerImpl", "stopPreview: ${e.message}", e)
            }

            try {
                // The firmware result is not used here.
                deviceClient.getFwVersionInfo()
            } catch (e: Throwable) {
                Logger.e("SetManagerImpl", "getFwVersionInfo: ${e.message}", e)
            }

            // This call has no catch: if it throws, initSettings throws and no list is built.
            deviceClient.initSettingInfo()
            Logger.d("SetManagerImpl", "initSettingList reset 管线完成（停录+停流+固件+菜单缓存）")
        }

        val list = buildMenuList()
        Logger.d("SetManagerImpl", "initSettingList end reset=$isReset items=${list.size}")
        return list
    }

    suspend fun resetSettings(): ArrayList<SettingItem> {
        // If resetFactory throws, the reset pipeline and menu rebuild never run.
        deviceClient.resetFactory()
        return initSettings(isReset = true)
    }

    /**
     * 停录后下发设置项当前选中的选项值。
     */
    suspend fun setOption(item: SettingItem) {
        // When the item has no cmd or no selected index, it returns without stopping recording or
        // sending anything.
        val cmd = item.cmd ?: return
        val value = item.curIndex ?: return
        stopRecordingIfActive()
        Logger.d("SetManagerImpl", "setOption cmd=$cmd key=$value")
        deviceClient.dashcamSetting(cmd, value, null, true)
    }

    /**
     * 非 hisi 平台把车牌逐字符编码为十六进制串后下发。
     */
    suspend fun setPlateNumber(plateRaw: String) {
        val plate = normalizePlateNumber(plateRaw)
        // Only the "hisi" platform sends the plate unchanged. Any other platform code gets the hex
        // form.
        val hexPlate = when (DevicePlatformRegistry.platformCode) {
            "hisi" -> plate
            else -> {
                if (plate.isEmpty()) {
                    "00"
                } else {
                    val first = plate[0].toString()
                    // skip is the one position replaced by a table code. It is 0 when the first
                    // character is in firstCharIndex. Otherwise it is 3 when there are at least
                    // four characters and the fourth is in fourthCharIndex. Otherwise it is -1, so
                    // nothing is replaced.
                    val (firstHex, skip) = when {
                        PlateCodes.firstCharIndex[first] != null -> PlateCodes.firstCharIndex[first]!! to 0
                        plate.length >= 4 && PlateCodes.fourthCharIndex[plate[3].toString()] != null ->
                            PlateCodes.fourthCharIndex[plate[3].toString()]!! to 3
                        else -> "" to -1
                    }

                    val sb = StringBuilder()
                    for ((i, ch) in plate.withIndex()) {
                        val s = ch.toString()
                        // The bullet test runs before the skip test, so a "•" at the skip position
                        // still becomes "21".
                        if (s == "•") {
                            sb.append("21")
                        } else if (i == skip) {
                            sb.append(firstHex)
                        } else {
                            // Other characters are written as their bytes in the default charset,
                            // two uppercase hex digits per byte. For example, "1" gives "31", and
                            // a multi-byte character gives several pairs.
                            sb.append(s.toByteArray().joinToString("") { "%02X".format(it) })
                        }
                    }
                    sb.toString()
                }
            }
        }
        Logger.d("SetManagerImpl", "setPlateNumber platform=${DevicePlatformRegistry.platformCode} displayLen=${plate.length} wireLen=${hexPlate.length}")
        // The hex string goes in the third argument with an empty second one, while setOption and
        // setSwitch send the value second with null third.
        deviceClient.dashcamSetting("plate_number", "", hexPlate, false)
        // The store keeps the readable plate, not the hex form. It is only updated if dashcamSetting
        // returned without throwing.
        SettingMenuStore.updateSetValue("plate_number", "set", plate)
    }

    /** The plate as sent: surrounding and inner blanks removed. */
    private fun normalizePlateNumber(plateRaw: String): String = plateRaw.filterNot { it.isWhitespace() }

    suspend fun setSwitch(item: SettingItem) {
        val cmd = item.cmd ?: return
        val options = SettingMenuStore.getOptions(cmd)
        // item.checked is the switch's current state, so the index sent is for the opposite state.
        val newIndex = if (item.checked) {
            // 开 → 找 id="Off" 或 index="0" 的选项
            val off = options.firstOrNull {
                it.id.equals("off", ignoreCase = true) || it.index == "0"
            }
            // With no matching option, the index falls back to "0" here and to "1" in the other
            // branch. With options On/"1" and Off/"0" and checked true, "0" is sent.
            off?.index ?: "0"
        } else {
            // 关 → 找 id="On" 或 index="1" 的选项
            val on = options.firstOrNull {
                it.id.equals("on", ignoreCase = true) || it.index == "1"
            }
            on?.index ?: "1"
        }
        stopRecordingIfActive()
        Logger.d("SetManagerImpl", "setSwitch cmd=$cmd → $newIndex")
        deviceClient.dashcamSetting(cmd, newIndex, null, true)
    }
}
