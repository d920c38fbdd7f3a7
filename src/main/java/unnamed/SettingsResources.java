package unnamed;

import android.app.Application;

import com.lornenex.ucam.ui.R;

import java.util.Locale;
import java.util.Map;

/**
 * Static lookup tables from device setting ids, setting names and raw setting values to Android
 * string resource ids, plus a helper that turns a raw value into display text. All four maps are
 * built once in the static initializer below. An exception thrown there, such as an index past the
 * end of one of the pair arrays, surfaces as ExceptionInInitializerError, and every later use of
 * the class then fails too.
 */
public abstract class SettingsResources {

   /**
    * Keyed by numeric setting id strings such as "2011". Several ids map to the same label, so a
    * reverse lookup from label to id is not unique.
    */
   public static final Map settingsById;
   public static final Map settingsByName;
   /**
    * Despite the name, this table holds both numeric id keys and setting name keys, so the same
    * map serves either kind of lookup.
    */
   public static final Map tipsById;
   /**
    * Every key in this map is lower case, because localizeValue lowercases its input before the
    * lookup. A key added with upper-case letters would never match.
    */
   public static final Map valuesByName;

   // Returns the localized label for a raw setting value; the G-sensor item ("2011") uses its own low/medium/high wording.
   public static String localizeValue(Application context, String value, String infoItem) {
      if (value == null || d65.X0(value)) {
         return null;
      }

      // Locale.ROOT keeps the lowercasing independent of the device language. Under some locales,
      // a locale-sensitive lowercase of "I" does not give "i", and keys like "Timelapse 12H" would
      // then miss.
      String normalizedValue = value.toLowerCase(Locale.ROOT);
      // The table is consulted before the switch below. If "high", "low", "med" or "medium" were
      // ever added to valuesByName, the G-sensor wording would be bypassed. The cast assumes every
      // stored value is an Integer resource id.
      Integer valueRes = (Integer)valuesByName.get(normalizedValue);
      if (valueRes != null) {
         return context.getString(valueRes.intValue());
      }

      // Only values absent from valuesByName reach this switch. These four words get different
      // wording depending on which setting they belong to.
      switch (normalizedValue) {
         case "high": {
            // "2011" is the id that settingsById labels as the G-sensor setting. For any other
            // item, the generic "high" label is used.
            return context.getString(ie2.b(infoItem, "2011") ? R.string.setting_g_sensor_high : R.string.setting_value_high);
         }

         case "low": {
            return context.getString(ie2.b(infoItem, "2011") ? R.string.setting_g_sensor_low : R.string.setting_value_low);
         }

         // "med" and "medium" are accepted as the same value.
         case "med":
         case "medium": {
            // Outside the G-sensor item, "medium" reuses the sound-volume wording rather than a
            // generic value string.
            return context.getString(ie2.b(infoItem, "2011") ? R.string.setting_g_sensor_medium : R.string.setting_sound_volume_medium);
         }
      }

      // The fallback is the untouched input, not normalizedValue. For example, "Custom" is shown
      // as "Custom", not "custom".
      return value;

   }

   static {
      // The array length must equal the number of entries. Here indices 0 to 50 give 51 pairs, so
      // adding an entry means raising the size.
      kotlin.Pair[] settingPair = new kotlin.Pair[51];
      settingPair[0] = SettingItems.pair("2002", R.string.setting_resolution);
      settingPair[1] = SettingItems.pair("2003", R.string.setting_loop_video);
      settingPair[2] = SettingItems.pair("2007", R.string.setting_audio_switch);
      settingPair[3] = SettingItems.pair("2005", R.string.setting_exposure);
      settingPair[4] = SettingItems.pair("2004", R.string.setting_hdr);
      settingPair[5] = SettingItems.pair("2011", R.string.setting_g_sensor);
      settingPair[6] = SettingItems.pair("8016", R.string.setting_time_lapse_recording);
      // "8016" and "6013" share the time-lapse label, as do other id groups below. Different ids
      // for the same setting all resolve to one string.
      settingPair[7] = SettingItems.pair("6013", R.string.setting_time_lapse_recording);
      // Six ids (8050, 8005, 9421, 9137, 3040, 3038) all resolve to the parking monitor label.
      // tipsById gives the same six ids the parking monitor tip.
      settingPair[8] = SettingItems.pair("8050", com.lornenex.ucam.feature.settings.R.string.setting_parking_monitor);
      settingPair[9] = SettingItems.pair("8005", com.lornenex.ucam.feature.settings.R.string.setting_parking_monitor);
      settingPair[10] = SettingItems.pair("9421", com.lornenex.ucam.feature.settings.R.string.setting_parking_monitor);
      settingPair[11] = SettingItems.pair("9137", com.lornenex.ucam.feature.settings.R.string.setting_parking_monitor);
      settingPair[12] = SettingItems.pair("3040", com.lornenex.ucam.feature.settings.R.string.setting_parking_monitor);
      settingPair[13] = SettingItems.pair("3038", com.lornenex.ucam.feature.settings.R.string.setting_parking_monitor);
      settingPair[14] = SettingItems.pair("3041", com.lornenex.ucam.feature.settings.R.string.setting_parking_monitor_duration);
      settingPair[15] = SettingItems.pair("9428", com.lornenex.ucam.feature.settings.R.string.setting_parking_monitor_duration);
      settingPair[16] = SettingItems.pair("2006", R.string.setting_auto_event_detection);
      settingPair[17] = SettingItems.pair("2008", com.lornenex.ucam.feature.settings.R.string.setting_time_watermark);
      settingPair[18] = SettingItems.pair("2009", com.lornenex.ucam.feature.settings.R.string.setting_time_watermark);
      settingPair[19] = SettingItems.pair("1002", com.lornenex.ucam.feature.settings.R.string.setting_take_photo_resolution);
      settingPair[20] = SettingItems.pair("2023", com.lornenex.ucam.feature.settings.R.string.setting_sensor_flip);
      settingPair[21] = SettingItems.pair("3008", R.string.setting_set_language);
      settingPair[22] = SettingItems.pair("8212", R.string.setting_time_zone);
      settingPair[23] = SettingItems.pair("8010", R.string.setting_time_zone);
      settingPair[24] = SettingItems.pair("8223", R.string.setting_boot_delay);
      settingPair[25] = SettingItems.pair("8009", R.string.setting_speed_unit);
      settingPair[26] = SettingItems.pair("9129", R.string.setting_speed_unit);
      settingPair[27] = SettingItems.pair("9412", R.string.setting_speed_unit);
      settingPair[28] = SettingItems.pair("8060", R.string.setting_screen_saver);
      settingPair[29] = SettingItems.pair("3007", com.lornenex.ucam.feature.settings.R.string.setting_auto_power_off);
      settingPair[30] = SettingItems.pair("8026", com.lornenex.ucam.feature.settings.R.string.setting_auto_power_off);
      settingPair[31] = SettingItems.pair("8027", com.lornenex.ucam.feature.settings.R.string.setting_speaker_volume);
      settingPair[32] = SettingItems.pair("8030", com.lornenex.ucam.feature.settings.R.string.setting_audio_processing);
      settingPair[33] = SettingItems.pair("8062", com.lornenex.ucam.feature.settings.R.string.setting_low_voltage_protection);
      settingPair[34] = SettingItems.pair("8020", com.lornenex.ucam.feature.settings.R.string.setting_preferred_storage);
      settingPair[35] = SettingItems.pair("8052", com.lornenex.ucam.feature.settings.R.string.setting_key_sound);
      settingPair[36] = SettingItems.pair("8083", com.lornenex.ucam.feature.settings.R.string.setting_video_codec);
      settingPair[37] = SettingItems.pair("8023", com.lornenex.ucam.feature.settings.R.string.setting_rear_camera_flip);

      // The entries from here on all use string resources from the feature.settings R class.
      settingPair[38] = SettingItems.pair("3101", com.lornenex.ucam.feature.settings.R.string.setting_parking_guard);
      settingPair[39] = SettingItems.pair("9967", com.lornenex.ucam.feature.settings.R.string.setting_timelapse_frame_rate);
      settingPair[40] = SettingItems.pair("9968", com.lornenex.ucam.feature.settings.R.string.setting_timelapse_duration);
      settingPair[41] = SettingItems.pair("8114", com.lornenex.ucam.feature.settings.R.string.setting_light_frequency);
      settingPair[42] = SettingItems.pair("9406", com.lornenex.ucam.feature.settings.R.string.setting_light_frequency);
      settingPair[43] = SettingItems.pair("8115", com.lornenex.ucam.feature.settings.R.string.setting_parking_sensitivity);
      settingPair[44] = SettingItems.pair("9403", com.lornenex.ucam.feature.settings.R.string.setting_beep);
      settingPair[45] = SettingItems.pair("6010", com.lornenex.ucam.feature.settings.R.string.setting_beep);
      // "9405" gets its own LCD-off label here. tipsById, however, gives it the same screen-saver
      // tip as "8060".
      settingPair[46] = SettingItems.pair("9405", com.lornenex.ucam.feature.settings.R.string.setting_lcd_off);
      settingPair[47] = SettingItems.pair("9420", com.lornenex.ucam.feature.settings.R.string.setting_format_warning);
      settingPair[48] = SettingItems.pair("9156", com.lornenex.ucam.feature.settings.R.string.setting_inside_camera);
      settingPair[49] = SettingItems.pair("9218", com.lornenex.ucam.feature.settings.R.string.setting_ir_rear_color);
      settingPair[50] = SettingItems.pair("8053", com.lornenex.ucam.feature.settings.R.string.setting_beep_volume);

      kotlin.Pair[] settingIdsPairs = settingPair;
      Map settingByIdMap = MathUtils2.toMap(settingIdsPairs);
      settingsById = settingByIdMap;


      // 37 entries, indices 0 to 36. The size must track the number of assignments.
      kotlin.Pair[] settingNamesPair = new kotlin.Pair[37];
      settingNamesPair[0] = SettingItems.pair("resolution", R.string.setting_resolution);
      settingNamesPair[1] = SettingItems.pair("loop_recording", R.string.setting_loop_video);
      settingNamesPair[2] = SettingItems.pair("g_sensor", R.string.setting_g_sensor);
      settingNamesPair[3] = SettingItems.pair("time_lapse", R.string.setting_time_lapse_recording);
      settingNamesPair[4] = SettingItems.pair("pedestrian_detection", R.string.setting_auto_event_detection);
      // The "_switch" variant shares its label with "pedestrian_detection". tipsById has no entry
      // for the "_switch" key, and the same holds for "collision_detection_switch".
      settingNamesPair[5] = SettingItems.pair("pedestrian_detection_switch", R.string.setting_auto_event_detection);
      settingNamesPair[6] = SettingItems.pair("language", R.string.setting_set_language);
      settingNamesPair[7] = SettingItems.pair("speed_unit", R.string.setting_speed_unit);
      settingNamesPair[8] = SettingItems.pair("key_sound", com.lornenex.ucam.feature.settings.R.string.setting_key_sound);
      settingNamesPair[9] = SettingItems.pair("frequency", com.lornenex.ucam.feature.settings.R.string.setting_light_frequency);
      settingNamesPair[10] = SettingItems.pair("date_time_stamp", com.lornenex.ucam.feature.settings.R.string.setting_time_watermark);
      settingNamesPair[11] = SettingItems.pair("plate_number", R.string.setting_plate_number);
      settingNamesPair[12] = SettingItems.pair("plate_number_stamp", R.string.setting_watermark_plate_number);
      settingNamesPair[13] = SettingItems.pair("brand_model_stamp", com.lornenex.ucam.feature.settings.R.string.setting_hisi_brand_model_stamp);
      settingNamesPair[14] = SettingItems.pair("speed_stamp", com.lornenex.ucam.feature.settings.R.string.setting_hisi_speed_stamp);
      settingNamesPair[15] = SettingItems.pair("gps_location_stamp", com.lornenex.ucam.feature.settings.R.string.setting_hisi_gps_location_stamp);
      settingNamesPair[16] = SettingItems.pair("collision_detection", com.lornenex.ucam.feature.settings.R.string.setting_hisi_collision_detection);
      settingNamesPair[17] = SettingItems.pair("collision_detection_switch", com.lornenex.ucam.feature.settings.R.string.setting_hisi_collision_detection);
      settingNamesPair[18] = SettingItems.pair("gps_auto_update", com.lornenex.ucam.feature.settings.R.string.setting_hisi_gps_auto_update);
      settingNamesPair[19] = SettingItems.pair("date_format", com.lornenex.ucam.feature.settings.R.string.setting_hisi_date_format);
      settingNamesPair[20] = SettingItems.pair("wifi_auto_on", com.lornenex.ucam.feature.settings.R.string.setting_hisi_wifi_auto_on);
      settingNamesPair[21] = SettingItems.pair("indicator", com.lornenex.ucam.feature.settings.R.string.setting_hisi_indicator);
      settingNamesPair[22] = SettingItems.pair("parking_enter_exit_mode", com.lornenex.ucam.feature.settings.R.string.setting_hisi_parking_enter_exit_mode);
      settingNamesPair[23] = SettingItems.pair("collision_detection_parking_mode", com.lornenex.ucam.feature.settings.R.string.setting_hisi_collision_detection_parking_mode);
      settingNamesPair[24] = SettingItems.pair("gps", com.lornenex.ucam.feature.settings.R.string.setting_hisi_gps);
      settingNamesPair[25] = SettingItems.pair("device_sound", com.lornenex.ucam.feature.settings.R.string.setting_hisi_device_sound);
      settingNamesPair[26] = SettingItems.pair("power_on_sound", com.lornenex.ucam.feature.settings.R.string.setting_hisi_power_on_sound);
      settingNamesPair[27] = SettingItems.pair("file_locked_sound", com.lornenex.ucam.feature.settings.R.string.setting_hisi_file_locked_sound);
      settingNamesPair[28] = SettingItems.pair("format_reminder_sound", com.lornenex.ucam.feature.settings.R.string.setting_hisi_format_reminder_sound);
      settingNamesPair[29] = SettingItems.pair("abnormal_stop_recording_reminder", com.lornenex.ucam.feature.settings.R.string.setting_hisi_abnormal_stop_recording_reminder);
      settingNamesPair[30] = SettingItems.pair("parking_mode_setting", com.lornenex.ucam.feature.settings.R.string.setting_hisi_parking_mode_setting);
      settingNamesPair[31] = SettingItems.pair("stamp", com.lornenex.ucam.feature.settings.R.string.setting_hisi_stamp_manager);
      // The key spelling "waring_tone" must match the device's setting name exactly. tipsById uses
      // the same spelling.
      settingNamesPair[32] = SettingItems.pair("waring_tone", com.lornenex.ucam.feature.settings.R.string.setting_hisi_warning_tone);
      settingNamesPair[33] = SettingItems.pair("gps_settings", com.lornenex.ucam.feature.settings.R.string.setting_hisi_gps_settings);
      // The name "parking_mode" resolves to the same label as the numeric parking monitor ids
      // above.
      settingNamesPair[34] = SettingItems.pair("parking_mode", com.lornenex.ucam.feature.settings.R.string.setting_parking_monitor);
      settingNamesPair[35] = SettingItems.pair("power_saving_mode", com.lornenex.ucam.feature.settings.R.string.setting_hisi_parking_power_saving);
      settingNamesPair[36] = SettingItems.pair("quick_start_mode", com.lornenex.ucam.feature.settings.R.string.setting_hisi_parking_quick_start);

      kotlin.Pair[] settingNamesPairs = settingNamesPair;
      Map settingsByNameMap = MathUtils2.toMap(settingNamesPairs);
      settingsByName = settingsByNameMap;

      
      // 79 entries: indices 0 to 44 are numeric ids, and 45 to 78 are setting names. Not every id
      // in settingsById has a tip; for example, "2007", "2006", "2008", "2009", "8052" and "8023"
      // are absent.
      kotlin.Pair[] tipsByIdPairs = new kotlin.Pair[79];
      tipsByIdPairs[0]
              = SettingItems.pair("2002", com.lornenex.ucam.feature.settings.R.string.setting_tip_resolution);
      tipsByIdPairs[1]
              = SettingItems.pair("2003", com.lornenex.ucam.feature.settings.R.string.setting_tip_loop_video);
      tipsByIdPairs[2]
            = SettingItems.pair("2005", com.lornenex.ucam.feature.settings.R.string.setting_tip_exposure);
      tipsByIdPairs[3]
            = SettingItems.pair("2011", com.lornenex.ucam.feature.settings.R.string.setting_tip_g_sensor);
      tipsByIdPairs[4]
            = SettingItems.pair("8016", com.lornenex.ucam.feature.settings.R.string.setting_tip_time_lapse);
      tipsByIdPairs[5]
            = SettingItems.pair("6013", com.lornenex.ucam.feature.settings.R.string.setting_tip_time_lapse);
      tipsByIdPairs[6]
            = SettingItems.pair("8212", com.lornenex.ucam.feature.settings.R.string.setting_tip_time_zone);
      tipsByIdPairs[7]
            = SettingItems.pair("8010", com.lornenex.ucam.feature.settings.R.string.setting_tip_time_zone);
      tipsByIdPairs[8]
            = SettingItems.pair("3007", com.lornenex.ucam.feature.settings.R.string.setting_tip_auto_power_off);
      tipsByIdPairs[9]
            = SettingItems.pair("8026", com.lornenex.ucam.feature.settings.R.string.setting_tip_auto_power_off);
      tipsByIdPairs[10]
            = SettingItems.pair("8083", com.lornenex.ucam.feature.settings.R.string.setting_tip_video_codec);
      tipsByIdPairs[11]
            = SettingItems.pair("9967", com.lornenex.ucam.feature.settings.R.string.setting_tip_timelapse_frame);
      tipsByIdPairs[12]
            = SettingItems.pair("9968", com.lornenex.ucam.feature.settings.R.string.setting_tip_timelapse_time);
      tipsByIdPairs[13]
            = SettingItems.pair("8050", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_monitor);
      tipsByIdPairs[14]
            = SettingItems.pair("8005", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_monitor);
      tipsByIdPairs[15]
            = SettingItems.pair("9421", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_monitor);
      tipsByIdPairs[16]
            = SettingItems.pair("9137", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_monitor);
      tipsByIdPairs[17]
            = SettingItems.pair("3040", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_monitor);
      tipsByIdPairs[18]
            = SettingItems.pair("3038", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_monitor);
      tipsByIdPairs[19]
            = SettingItems.pair("3041", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_duration);
      tipsByIdPairs[20]
            = SettingItems.pair("9428", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_duration);
      tipsByIdPairs[21]
            = SettingItems.pair("8115", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_sensitivity);
      tipsByIdPairs[22]
            = SettingItems.pair("3101", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_guard);
      tipsByIdPairs[23]
            = SettingItems.pair("1002", com.lornenex.ucam.feature.settings.R.string.setting_tip_photo_resolution);
      tipsByIdPairs[24]
            = SettingItems.pair("2004", com.lornenex.ucam.feature.settings.R.string.setting_tip_hdr);
      tipsByIdPairs[25]
            = SettingItems.pair("2023", com.lornenex.ucam.feature.settings.R.string.setting_tip_sensor_flip);
      tipsByIdPairs[26]
            = SettingItems.pair("8223", com.lornenex.ucam.feature.settings.R.string.setting_tip_boot_delay);
      tipsByIdPairs[27]
            = SettingItems.pair("8009", com.lornenex.ucam.feature.settings.R.string.setting_tip_speed_unit);
      tipsByIdPairs[28]
            = SettingItems.pair("9129", com.lornenex.ucam.feature.settings.R.string.setting_tip_speed_unit);
      tipsByIdPairs[29]
            = SettingItems.pair("9412", com.lornenex.ucam.feature.settings.R.string.setting_tip_speed_unit);
      tipsByIdPairs[30]
            = SettingItems.pair("8060", com.lornenex.ucam.feature.settings.R.string.setting_tip_screen_saver);
      tipsByIdPairs[31]
            = SettingItems.pair("9405", com.lornenex.ucam.feature.settings.R.string.setting_tip_screen_saver);
      // Four sound-related ids (8027, 8053, 9403, 6010) share one device-sound tip, although
      // settingsById labels them differently.
      tipsByIdPairs[32]
            = SettingItems.pair("8027", com.lornenex.ucam.feature.settings.R.string.setting_tip_device_sound);
      tipsByIdPairs[33]
            = SettingItems.pair("8053", com.lornenex.ucam.feature.settings.R.string.setting_tip_device_sound);
      tipsByIdPairs[34]
            = SettingItems.pair("9403", com.lornenex.ucam.feature.settings.R.string.setting_tip_device_sound);
      tipsByIdPairs[35]
            = SettingItems.pair("6010", com.lornenex.ucam.feature.settings.R.string.setting_tip_device_sound);
      tipsByIdPairs[36]
            = SettingItems.pair("8030", com.lornenex.ucam.feature.settings.R.string.setting_tip_audio_processing);
      tipsByIdPairs[37]
            = SettingItems.pair("8062", com.lornenex.ucam.feature.settings.R.string.setting_tip_low_voltage);
      tipsByIdPairs[38]
            = SettingItems.pair("8020", com.lornenex.ucam.feature.settings.R.string.setting_tip_preferred_storage);
      tipsByIdPairs[39]
            = SettingItems.pair("8114", com.lornenex.ucam.feature.settings.R.string.setting_tip_light_frequency);
      tipsByIdPairs[40]
            = SettingItems.pair("9406", com.lornenex.ucam.feature.settings.R.string.setting_tip_light_frequency);
      tipsByIdPairs[41]
            = SettingItems.pair("9420", com.lornenex.ucam.feature.settings.R.string.setting_tip_format_warning);
      tipsByIdPairs[42]
            = SettingItems.pair("9156", com.lornenex.ucam.feature.settings.R.string.setting_tip_inside_camera);
      tipsByIdPairs[43]
            = SettingItems.pair("9218", com.lornenex.ucam.feature.settings.R.string.setting_tip_ir_rear_color);
      tipsByIdPairs[44]
            = SettingItems.pair("3008", com.lornenex.ucam.feature.settings.R.string.setting_tip_language);
      // Name-keyed tips start here and reuse the same tip strings as their numeric counterparts.
      // For example, "resolution" and "2002" give the same text.
      tipsByIdPairs[45]
            = SettingItems.pair("resolution", com.lornenex.ucam.feature.settings.R.string.setting_tip_resolution);
      tipsByIdPairs[46]
            = SettingItems.pair("loop_recording", com.lornenex.ucam.feature.settings.R.string.setting_tip_loop_video);
      tipsByIdPairs[47]
            = SettingItems.pair("g_sensor", com.lornenex.ucam.feature.settings.R.string.setting_tip_g_sensor);
      tipsByIdPairs[48]
            = SettingItems.pair("time_lapse", com.lornenex.ucam.feature.settings.R.string.setting_tip_time_lapse);
      tipsByIdPairs[49]
            = SettingItems.pair("parking_mode", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_monitor);
      // Both parking mode names share the parking monitor tip. The enter/exit, power saving and
      // quick start modes each have their own tip.
      tipsByIdPairs[50]
            = SettingItems.pair("parking_mode_setting", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_monitor);
      tipsByIdPairs[51]
            = SettingItems.pair("parking_enter_exit_mode", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_enter_exit);
      tipsByIdPairs[52]
            = SettingItems.pair("power_saving_mode", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_power_saving);
      tipsByIdPairs[53]
            = SettingItems.pair("quick_start_mode", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_quick_start);
      tipsByIdPairs[54]
            = SettingItems.pair("collision_detection_parking_mode", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_collision_mode);
      tipsByIdPairs[55]
            = SettingItems.pair("collision_detection", com.lornenex.ucam.feature.settings.R.string.setting_tip_collision_detection);
      tipsByIdPairs[56]
            = SettingItems.pair("pedestrian_detection", com.lornenex.ucam.feature.settings.R.string.setting_tip_pedestrian_detection);
      // All the stamp names share one tip, except "plate_number", which has its own at index 59.
      tipsByIdPairs[57]
            = SettingItems.pair("stamp", com.lornenex.ucam.feature.settings.R.string.setting_tip_stamp);
      tipsByIdPairs[58]
            = SettingItems.pair("date_time_stamp", com.lornenex.ucam.feature.settings.R.string.setting_tip_stamp);
      tipsByIdPairs[59]
            = SettingItems.pair("plate_number", com.lornenex.ucam.feature.settings.R.string.setting_tip_plate);
      tipsByIdPairs[60]
            = SettingItems.pair("plate_number_stamp", com.lornenex.ucam.feature.settings.R.string.setting_tip_stamp);
      tipsByIdPairs[61]
            = SettingItems.pair("brand_model_stamp", com.lornenex.ucam.feature.settings.R.string.setting_tip_stamp);
      tipsByIdPairs[62]
            = SettingItems.pair("speed_stamp", com.lornenex.ucam.feature.settings.R.string.setting_tip_stamp);
      tipsByIdPairs[63]
            = SettingItems.pair("gps_location_stamp", com.lornenex.ucam.feature.settings.R.string.setting_tip_stamp);
      tipsByIdPairs[64]
            = SettingItems.pair("gps", com.lornenex.ucam.feature.settings.R.string.setting_tip_gps);
      tipsByIdPairs[65]
            = SettingItems.pair("gps_settings", com.lornenex.ucam.feature.settings.R.string.setting_tip_gps);
      tipsByIdPairs[66]
            = SettingItems.pair("gps_auto_update", com.lornenex.ucam.feature.settings.R.string.setting_tip_gps);
      tipsByIdPairs[67]
            = SettingItems.pair("frequency", com.lornenex.ucam.feature.settings.R.string.setting_tip_light_frequency);
      tipsByIdPairs[68]
            = SettingItems.pair("speed_unit", com.lornenex.ucam.feature.settings.R.string.setting_tip_speed_unit);
      tipsByIdPairs[69]
            = SettingItems.pair("device_sound", com.lornenex.ucam.feature.settings.R.string.setting_tip_device_sound);
      // The spelling must stay identical to the settingsByName key.
      tipsByIdPairs[70]
            = SettingItems.pair("waring_tone", com.lornenex.ucam.feature.settings.R.string.setting_tip_device_sound);
      tipsByIdPairs[71]
            = SettingItems.pair("power_on_sound", com.lornenex.ucam.feature.settings.R.string.setting_tip_device_sound);
      tipsByIdPairs[72]
            = SettingItems.pair("file_locked_sound", com.lornenex.ucam.feature.settings.R.string.setting_tip_device_sound);
      tipsByIdPairs[73]
            = SettingItems.pair("format_reminder_sound", com.lornenex.ucam.feature.settings.R.string.setting_tip_device_sound);
      tipsByIdPairs[74]
            = SettingItems.pair("abnormal_stop_recording_reminder", com.lornenex.ucam.feature.settings.R.string.setting_tip_abnormal_stop_reminder);
      tipsByIdPairs[75]
            = SettingItems.pair("wifi_auto_on", com.lornenex.ucam.feature.settings.R.string.setting_tip_wifi_auto_on);
      tipsByIdPairs[76]
            = SettingItems.pair("indicator", com.lornenex.ucam.feature.settings.R.string.setting_tip_indicator);
      tipsByIdPairs[77]
            = SettingItems.pair("language", com.lornenex.ucam.feature.settings.R.string.setting_tip_language);
      tipsByIdPairs[78]
            = SettingItems.pair("date_format", com.lornenex.ucam.feature.settings.R.string.setting_tip_date_format);
      kotlin.Pair[] pairs2 = tipsByIdPairs;
      Map tipByIdMap = MathUtils2.toMap(pairs2);
      tipsById = tipByIdMap;

      // 97 entries, indices 0 to 96. Keys are raw values as reported by the device, and they must
      // be written in lower case.
      kotlin.Pair[] settingsValuePairs = new kotlin.Pair[97];
      settingsValuePairs[0] = SettingItems.pair("off", R.string.setting_value_off);
      settingsValuePairs[1] = SettingItems.pair("on", R.string.setting_value_on);
      // Second-based values exist only in the compact form. Minute values below have both a
      // compact form ("1min") and a spelled-out form ("1 minute"), mapping to the same string.
      settingsValuePairs[2] = SettingItems.pair("10sec", com.lornenex.ucam.feature.settings.R.string.setting_value_10_sec);
      settingsValuePairs[3] = SettingItems.pair("15sec", com.lornenex.ucam.feature.settings.R.string.setting_value_15_sec);
      settingsValuePairs[4] = SettingItems.pair("30sec", com.lornenex.ucam.feature.settings.R.string.setting_value_30_sec);
      settingsValuePairs[5] = SettingItems.pair("60sec", com.lornenex.ucam.feature.settings.R.string.setting_value_60_sec);
      settingsValuePairs[6] = SettingItems.pair("1min", R.string.setting_value_1_min);
      settingsValuePairs[7] = SettingItems.pair("2min", R.string.setting_value_2_min);
      settingsValuePairs[8] = SettingItems.pair("3min", R.string.setting_value_3_min);
      settingsValuePairs[9] = SettingItems.pair("5min", R.string.setting_value_5_min);
      settingsValuePairs[10] = SettingItems.pair("10min", R.string.setting_value_10_min);
      settingsValuePairs[11] = SettingItems.pair("15min", R.string.setting_value_15_min);
      settingsValuePairs[12] = SettingItems.pair("1 minute", R.string.setting_value_1_min);
      settingsValuePairs[13] = SettingItems.pair("2 minutes", R.string.setting_value_2_min);
      settingsValuePairs[14] = SettingItems.pair("3 minutes", R.string.setting_value_3_min);
      settingsValuePairs[15] = SettingItems.pair("5 minutes", R.string.setting_value_5_min);
      settingsValuePairs[16] = SettingItems.pair("10 minutes", R.string.setting_value_10_min);
      settingsValuePairs[17] = SettingItems.pair("15 minutes", R.string.setting_value_15_min);
      // Two-letter language codes as sent by the device, not ISO 639 codes in every case.
      settingsValuePairs[18] = SettingItems.pair("sc", R.string.setting_lang_sc);
      settingsValuePairs[19] = SettingItems.pair("tc", R.string.setting_lang_tc);
      settingsValuePairs[20] = SettingItems.pair("en", R.string.setting_lang_en);
      settingsValuePairs[21] = SettingItems.pair("fr", R.string.setting_lang_fr);
      settingsValuePairs[22] = SettingItems.pair("es", R.string.setting_lang_es);
      settingsValuePairs[23] = SettingItems.pair("po", R.string.setting_lang_po);
      settingsValuePairs[24] = SettingItems.pair("de", R.string.setting_lang_de);
      settingsValuePairs[25] = SettingItems.pair("it", R.string.setting_lang_it);
      settingsValuePairs[26] = SettingItems.pair("ru", R.string.setting_lang_ru);
      settingsValuePairs[27] = SettingItems.pair("jp", R.string.setting_lang_jp);
      settingsValuePairs[28] = SettingItems.pair("tu", R.string.setting_lang_tu);
      settingsValuePairs[29] = SettingItems.pair("ro", R.string.setting_lang_ro);
      settingsValuePairs[30] = SettingItems.pair("pl", R.string.setting_lang_pl);
      settingsValuePairs[31] = SettingItems.pair("ck", R.string.setting_lang_ck);
      settingsValuePairs[32] = SettingItems.pair("sl", R.string.setting_lang_sl);
      settingsValuePairs[33] = SettingItems.pair("ar", R.string.setting_lang_ar);
      settingsValuePairs[34] = SettingItems.pair("ko", R.string.setting_lang_ko);
      // "kr" is accepted as an alternate code for Korean and shares the "ko" label.
      settingsValuePairs[35] = SettingItems.pair("kr", R.string.setting_lang_ko);
      settingsValuePairs[36] = SettingItems.pair("fi", com.lornenex.ucam.feature.settings.R.string.setting_lang_fi);
      settingsValuePairs[37] = SettingItems.pair("th", R.string.setting_lang_th);
      settingsValuePairs[38] = SettingItems.pair("ir", R.string.setting_lang_ir);
      settingsValuePairs[39] = SettingItems.pair("py", R.string.setting_lang_py);
      settingsValuePairs[40] = SettingItems.pair("vn", com.lornenex.ucam.feature.settings.R.string.setting_lang_vn);
      settingsValuePairs[41] = SettingItems.pair("du", com.lornenex.ucam.feature.settings.R.string.setting_lang_du);
      settingsValuePairs[42] = SettingItems.pair("ua", com.lornenex.ucam.feature.settings.R.string.setting_lang_ua);
      settingsValuePairs[43] = SettingItems.pair("timelapse", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse);
      settingsValuePairs[44] = SettingItems.pair("gtrigger", com.lornenex.ucam.feature.settings.R.string.setting_value_gtrigger);
      // Space and underscore forms of the same value map to one string. For example, "timelapse
      // 12h" and "timelapse_12h" both show the 12-hour time-lapse label.
      settingsValuePairs[45] = SettingItems.pair("timelapse 12h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_12);
      settingsValuePairs[46] = SettingItems.pair("timelapse_12h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_12);
      settingsValuePairs[47] = SettingItems.pair("timelapse 24h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_24);
      settingsValuePairs[48] = SettingItems.pair("timelapse_24h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_24);
      settingsValuePairs[49] = SettingItems.pair("timelapse 48h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_48);
      settingsValuePairs[50] = SettingItems.pair("timelapse_48h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_48);
      settingsValuePairs[51] = SettingItems.pair("2 frames/sec", com.lornenex.ucam.feature.settings.R.string.setting_value_2_frames_per_sec);
      settingsValuePairs[52] = SettingItems.pair("3 frames/sec", com.lornenex.ucam.feature.settings.R.string.setting_value_3_frames_per_sec);
      settingsValuePairs[53] = SettingItems.pair("5 frames/sec", com.lornenex.ucam.feature.settings.R.string.setting_value_5_frames_per_sec);
      // "12hour" and "12 hour" use the generic hour strings. These differ from the "12h" entries
      // further down, which use the time-lapse duration strings.
      settingsValuePairs[54] = SettingItems.pair("12hour", com.lornenex.ucam.feature.settings.R.string.setting_value_12_hour);
      settingsValuePairs[55] = SettingItems.pair("24hour", com.lornenex.ucam.feature.settings.R.string.setting_value_24_hour);
      settingsValuePairs[56] = SettingItems.pair("48hour", com.lornenex.ucam.feature.settings.R.string.setting_value_48_hour);
      settingsValuePairs[57] = SettingItems.pair("12 hour", com.lornenex.ucam.feature.settings.R.string.setting_value_12_hour);
      settingsValuePairs[58] = SettingItems.pair("24 hour", com.lornenex.ucam.feature.settings.R.string.setting_value_24_hour);
      settingsValuePairs[59] = SettingItems.pair("48 hour", com.lornenex.ucam.feature.settings.R.string.setting_value_48_hour);
      // Four spellings of motion detection all resolve to one label.
      settingsValuePairs[60] = SettingItems.pair("motion detect", com.lornenex.ucam.feature.settings.R.string.setting_value_motion_detect);
      settingsValuePairs[61] = SettingItems.pair("motion detection", com.lornenex.ucam.feature.settings.R.string.setting_value_motion_detect);
      settingsValuePairs[62] = SettingItems.pair("motion det", com.lornenex.ucam.feature.settings.R.string.setting_value_motion_detect);
      settingsValuePairs[63] = SettingItems.pair("motion", com.lornenex.ucam.feature.settings.R.string.setting_value_motion_detect);
      settingsValuePairs[64] = SettingItems.pair("event trigger", com.lornenex.ucam.feature.settings.R.string.setting_value_event_trigger);
      settingsValuePairs[65] = SettingItems.pair("emmc", com.lornenex.ucam.feature.settings.R.string.setting_value_emmc);
      settingsValuePairs[66] = SettingItems.pair("sd card", com.lornenex.ucam.feature.settings.R.string.setting_value_sdcard);

      // "12h" maps to a different resource than "timelapse 12h" and "12hour". Which one appears
      // depends only on the exact raw text.
      settingsValuePairs[67] = SettingItems.pair("12h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_time_12h);
      settingsValuePairs[68] = SettingItems.pair("24h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_time_24h);
      settingsValuePairs[69] = SettingItems.pair("48h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_time_48h);
      settingsValuePairs[70] = SettingItems.pair("72h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_time_72h);
      settingsValuePairs[71] = SettingItems.pair("96h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_time_96h);

      settingsValuePairs[72] = SettingItems.pair("mono", com.lornenex.ucam.feature.settings.R.string.setting_value_mono);
      settingsValuePairs[73] = SettingItems.pair("auto", com.lornenex.ucam.feature.settings.R.string.setting_value_auto);
      settingsValuePairs[74] = SettingItems.pair("ir_color", com.lornenex.ucam.feature.settings.R.string.setting_value_ir_color);

      settingsValuePairs[75] = SettingItems.pair("15days", com.lornenex.ucam.feature.settings.R.string.setting_value_15days);
      settingsValuePairs[76] = SettingItems.pair("30days", com.lornenex.ucam.feature.settings.R.string.setting_value_30days);
      settingsValuePairs[77] = SettingItems.pair("60days", com.lornenex.ucam.feature.settings.R.string.setting_value_60days);

      // Long-form values share labels with their short forms. For example, "g-trigger recording"
      // shows the same text as "gtrigger".
      settingsValuePairs[78] = SettingItems.pair("g-trigger recording", com.lornenex.ucam.feature.settings.R.string.setting_value_gtrigger);
      settingsValuePairs[79] = SettingItems.pair("12h time-lapse recording", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_12);
      settingsValuePairs[80] = SettingItems.pair("24h time-lapse recording", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_24);
      settingsValuePairs[81] = SettingItems.pair("48h time-lapse recording", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_48);

      settingsValuePairs[82] = SettingItems.pair("mute", com.lornenex.ucam.feature.settings.R.string.setting_value_mute);
      settingsValuePairs[83] = SettingItems.pair("vol1", com.lornenex.ucam.feature.settings.R.string.setting_value_vol_1);
      settingsValuePairs[84] = SettingItems.pair("vol2", com.lornenex.ucam.feature.settings.R.string.setting_value_vol_2);
      settingsValuePairs[85] = SettingItems.pair("vol3", com.lornenex.ucam.feature.settings.R.string.setting_value_vol_3);
      settingsValuePairs[86] = SettingItems.pair("volmax", com.lornenex.ucam.feature.settings.R.string.setting_value_vol_max);
      // "normal" comes from the ui R class, unlike its neighbours.
      settingsValuePairs[87] = SettingItems.pair("normal", R.string.setting_value_normal);

      // hisi settings
      settingsValuePairs[88] = SettingItems.pair("lowest", com.lornenex.ucam.feature.settings.R.string.setting_hisi_sens_lowest);
      // "lowest", "standard" and "highest" are table entries. "low", "high" and "medium" are
      // deliberately handled in localizeValue instead.
      settingsValuePairs[89] = SettingItems.pair("standard", com.lornenex.ucam.feature.settings.R.string.setting_hisi_sens_standard);
      settingsValuePairs[90] = SettingItems.pair("highest", com.lornenex.ucam.feature.settings.R.string.setting_hisi_sens_highest);
      settingsValuePairs[91] = SettingItems.pair("turn off after 10 mins", com.lornenex.ucam.feature.settings.R.string.setting_hisi_wifi_10_min_off);
      settingsValuePairs[92] = SettingItems.pair("power saving mode", com.lornenex.ucam.feature.settings.R.string.setting_hisi_parking_power_saving);
      settingsValuePairs[93] = SettingItems.pair("quick start mode", com.lornenex.ucam.feature.settings.R.string.setting_hisi_parking_quick_start);
      settingsValuePairs[94] = SettingItems.pair("acc", com.lornenex.ucam.feature.settings.R.string.setting_hisi_parking_mode_acc);

      // "g_sensor" is also a key in settingsByName and tipsById, but those are separate maps. Here
      // it is a parking mode value. Because input is lowercased first, "G-Sensor" matches the
      // entry below.
      settingsValuePairs[95] = SettingItems.pair("g_sensor", com.lornenex.ucam.feature.settings.R.string.setting_hisi_parking_mode_gsensor);
      settingsValuePairs[96] = SettingItems.pair("g-sensor", com.lornenex.ucam.feature.settings.R.string.setting_hisi_parking_mode_gsensor);

      kotlin.Pair[] settingsValuePairs2 = settingsValuePairs;
      Map settingValuesMap = MathUtils2.toMap(settingsValuePairs2);
      valuesByName = settingValuesMap;

   }
}
