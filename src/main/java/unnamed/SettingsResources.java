/*
 * Turns the keys and raw values that describe device settings into Android string resource IDs, so
 * a settings screen can show a localized title, tip text and value label. The data is held in four
 * maps keyed by strings. Some keys are numeric ID strings such as "2002", and others are
 * snake_case names such as "resolution". The static initializer fills all four maps once, when the
 * class is first used. After that they are only read. localizeValue is the only method here. It
 * reads valuesByName, and for values missing from that table it falls back to a fixed switch that
 * depends on the setting.
 */
package unnamed;

import android.app.Application;

import com.lornenex.ucam.ui.R;

import java.util.Locale;
import java.util.Map;

/**
 * Holds only static members. Callers use the maps and localizeValue directly and never create an
 * instance. Resource IDs come from two R classes: the imported one and a second, fully qualified R
 * class. Each entry therefore needs the class that actually declares that string.
 */
public abstract class SettingsResources {

   /**
    * Maps numeric setting ID strings to title resources. Several IDs share one title, so lookups
    * by title are not one-to-one. For example, "8050", "8005", "9421", "9137", "3040" and "3038"
    * all resolve to the parking-monitor title. An ID with no entry yields null from get.
    */
   public static final Map<String, Integer> settingsById;
   /**
    * Maps snake_case setting names to title resources. It has the same role as settingsById, but
    * is keyed by name instead of by numeric ID. A few names share a title: "pedestrian_detection"
    * and "pedestrian_detection_switch" both give the auto-event-detection title.
    */
   public static final Map<String, Integer> settingsByName;
   /**
    * Despite its name, this map is keyed by both numeric ID strings and snake_case names. One get
    * call therefore serves callers of either style. Keys missing from it, such as "2007" or
    * "2006", have a title but no tip, and get returns null for them.
    */
   public static final Map<String, Integer> tipsById;
   /**
    * Maps lowercase raw value strings to label resources. localizeValue lowercases its input with
    * Locale.ROOT before looking it up here. Any key containing an uppercase letter could never be
    * matched.
    */
   public static final Map<String, Integer> valuesByName;

   // Returns the localized label for a raw setting value; the G-sensor item ("2011") uses its own low/medium/high wording.
   public static String localizeValue(Application context, String value, String infoItem) {
      // Both null and whitespace-only input return null, before any lookup. Kotlin's isBlank
      // treats strings such as "   " as blank, so they never reach the table or the switch.
      if (value == null || kotlin.text.StringsKt.isBlank(value)) {
         return null;
      }

      // Locale.ROOT keeps the lowercasing independent of the device language. Under a Turkish
      // default locale, for example, "I" would become a dotless "ı" and miss keys such as
      // "timelapse". Lowercasing makes the lookup case-insensitive: "OFF" and "Off" both become
      // "off".
      String normalizedValue = value.toLowerCase(Locale.ROOT);
      // The lookup is an exact match on the whole lowercased string, and surrounding spaces are
      // not trimmed. So " on" does not match the key "on" and drops through to the switch, and
      // then to the raw return.
      Integer valueRes = (Integer)valuesByName.get(normalizedValue);
      // A table hit always wins over the switch below. If "high", "low", "med" or "medium" were
      // ever added to valuesByName, the G-sensor-specific wording for item "2011" would stop being
      // used for that value.
      if (valueRes != null) {
         return context.getString(valueRes.intValue());
      }

      // This point is reached only for values absent from valuesByName. The lookup table has
      // "lowest" and "highest" but not "low" or "high", so those words reach this switch.
      // normalizedValue is non-null here, so switching on the string is safe.
      switch (normalizedValue) {
         case "high": {
            // Intrinsics.areEqual compares null-safely. A null infoItem is simply not equal to
            // "2011" and gets the generic high label. Example: "HIGH" with infoItem "2011" becomes
            // "high" and returns setting_g_sensor_high. The same value with infoItem "2005"
            // returns setting_value_high.
            return context.getString(kotlin.jvm.internal.Intrinsics.areEqual(infoItem, "2011") ? R.string.setting_g_sensor_high : R.string.setting_value_high);
         }

         case "low": {
            // This follows the same rule as "high". Item "2011" gets setting_g_sensor_low, and any
            // other item, including null, gets setting_value_low.
            return context.getString(kotlin.jvm.internal.Intrinsics.areEqual(infoItem, "2011") ? R.string.setting_g_sensor_low : R.string.setting_value_low);
         }

         // "med" and "medium" share one branch, so either spelling gives the same label.
         case "med":
         case "medium": {
            // For item "2011" this returns the G-sensor medium label. For every other item the
            // fallback is setting_sound_volume_medium rather than a setting_value_ resource, so
            // non-G-sensor settings all show that string for a medium value.
            return context.getString(kotlin.jvm.internal.Intrinsics.areEqual(infoItem, "2011") ? R.string.setting_g_sensor_medium : R.string.setting_sound_volume_medium);
         }
      }

      // Unknown values come back unchanged, with their original casing and not the lowercased
      // form. Example: "XYZ" becomes "xyz", matches neither the table nor the switch, and "XYZ" is
      // returned. Callers always get displayable text for non-blank input.
      return value;

   }

   static {
      // The array size must equal the number of entries written below: 51, for indices 0 to 50.
      // Adding an entry without growing the array throws ArrayIndexOutOfBoundsException. Growing
      // it without filling the new slot leaves a null element, which the map build cannot read.
      kotlin.Pair[] settingPair = new kotlin.Pair[51];
      settingPair[0] = kotlin.TuplesKt.to("2002", R.string.setting_resolution);
      settingPair[1] = kotlin.TuplesKt.to("2003", R.string.setting_loop_video);
      settingPair[2] = kotlin.TuplesKt.to("2007", R.string.setting_audio_switch);
      settingPair[3] = kotlin.TuplesKt.to("2005", R.string.setting_exposure);
      settingPair[4] = kotlin.TuplesKt.to("2004", R.string.setting_hdr);
      settingPair[5] = kotlin.TuplesKt.to("2011", R.string.setting_g_sensor);
      // Two different IDs, "8016" and "6013", resolve to the same time-lapse recording title.
      // tipsById pairs them the same way, so the title and the tip stay consistent for both.
      settingPair[6] = kotlin.TuplesKt.to("8016", R.string.setting_time_lapse_recording);
      settingPair[7] = kotlin.TuplesKt.to("6013", R.string.setting_time_lapse_recording);
      // Six consecutive IDs map to the parking-monitor title from the second R class.
      // settingsByName maps the name "parking_mode" to the same resource.
      settingPair[8] = kotlin.TuplesKt.to("8050", com.lornenex.ucam.feature.settings.R.string.setting_parking_monitor);
      settingPair[9] = kotlin.TuplesKt.to("8005", com.lornenex.ucam.feature.settings.R.string.setting_parking_monitor);
      settingPair[10] = kotlin.TuplesKt.to("9421", com.lornenex.ucam.feature.settings.R.string.setting_parking_monitor);
      settingPair[11] = kotlin.TuplesKt.to("9137", com.lornenex.ucam.feature.settings.R.string.setting_parking_monitor);
      settingPair[12] = kotlin.TuplesKt.to("3040", com.lornenex.ucam.feature.settings.R.string.setting_parking_monitor);
      settingPair[13] = kotlin.TuplesKt.to("3038", com.lornenex.ucam.feature.settings.R.string.setting_parking_monitor);
      settingPair[14] = kotlin.TuplesKt.to("3041", com.lornenex.ucam.feature.settings.R.string.setting_parking_monitor_duration);
      settingPair[15] = kotlin.TuplesKt.to("9428", com.lornenex.ucam.feature.settings.R.string.setting_parking_monitor_duration);
      settingPair[16] = kotlin.TuplesKt.to("2006", R.string.setting_auto_event_detection);
      // "2008" and "2009" both give the time-watermark title. Neither appears in tipsById, so a
      // tip lookup for either returns null.
      settingPair[17] = kotlin.TuplesKt.to("2008", com.lornenex.ucam.feature.settings.R.string.setting_time_watermark);
      settingPair[18] = kotlin.TuplesKt.to("2009", com.lornenex.ucam.feature.settings.R.string.setting_time_watermark);
      settingPair[19] = kotlin.TuplesKt.to("1002", com.lornenex.ucam.feature.settings.R.string.setting_take_photo_resolution);
      settingPair[20] = kotlin.TuplesKt.to("2023", com.lornenex.ucam.feature.settings.R.string.setting_sensor_flip);
      settingPair[21] = kotlin.TuplesKt.to("3008", R.string.setting_set_language);
      // The time-zone title is shared by "8212" and "8010". tipsById maps both to the same
      // time-zone tip.
      settingPair[22] = kotlin.TuplesKt.to("8212", R.string.setting_time_zone);
      settingPair[23] = kotlin.TuplesKt.to("8010", R.string.setting_time_zone);
      settingPair[24] = kotlin.TuplesKt.to("8223", R.string.setting_boot_delay);
      // Three IDs, "8009", "9129" and "9412", map to the speed-unit title. tipsById gives all
      // three the same speed-unit tip.
      settingPair[25] = kotlin.TuplesKt.to("8009", R.string.setting_speed_unit);
      settingPair[26] = kotlin.TuplesKt.to("9129", R.string.setting_speed_unit);
      settingPair[27] = kotlin.TuplesKt.to("9412", R.string.setting_speed_unit);
      settingPair[28] = kotlin.TuplesKt.to("8060", R.string.setting_screen_saver);
      settingPair[29] = kotlin.TuplesKt.to("3007", com.lornenex.ucam.feature.settings.R.string.setting_auto_power_off);
      settingPair[30] = kotlin.TuplesKt.to("8026", com.lornenex.ucam.feature.settings.R.string.setting_auto_power_off);
      settingPair[31] = kotlin.TuplesKt.to("8027", com.lornenex.ucam.feature.settings.R.string.setting_speaker_volume);
      settingPair[32] = kotlin.TuplesKt.to("8030", com.lornenex.ucam.feature.settings.R.string.setting_audio_processing);
      settingPair[33] = kotlin.TuplesKt.to("8062", com.lornenex.ucam.feature.settings.R.string.setting_low_voltage_protection);
      settingPair[34] = kotlin.TuplesKt.to("8020", com.lornenex.ucam.feature.settings.R.string.setting_preferred_storage);
      settingPair[35] = kotlin.TuplesKt.to("8052", com.lornenex.ucam.feature.settings.R.string.setting_key_sound);
      settingPair[36] = kotlin.TuplesKt.to("8083", com.lornenex.ucam.feature.settings.R.string.setting_video_codec);
      settingPair[37] = kotlin.TuplesKt.to("8023", com.lornenex.ucam.feature.settings.R.string.setting_rear_camera_flip);

      settingPair[38] = kotlin.TuplesKt.to("3101", com.lornenex.ucam.feature.settings.R.string.setting_parking_guard);
      settingPair[39] = kotlin.TuplesKt.to("9967", com.lornenex.ucam.feature.settings.R.string.setting_timelapse_frame_rate);
      settingPair[40] = kotlin.TuplesKt.to("9968", com.lornenex.ucam.feature.settings.R.string.setting_timelapse_duration);
      settingPair[41] = kotlin.TuplesKt.to("8114", com.lornenex.ucam.feature.settings.R.string.setting_light_frequency);
      settingPair[42] = kotlin.TuplesKt.to("9406", com.lornenex.ucam.feature.settings.R.string.setting_light_frequency);
      settingPair[43] = kotlin.TuplesKt.to("8115", com.lornenex.ucam.feature.settings.R.string.setting_parking_sensitivity);
      // "9403" and "6010" share the beep title. tipsById maps both to the device-sound tip, which
      // is also used by "8027" and "8053".
      settingPair[44] = kotlin.TuplesKt.to("9403", com.lornenex.ucam.feature.settings.R.string.setting_beep);
      settingPair[45] = kotlin.TuplesKt.to("6010", com.lornenex.ucam.feature.settings.R.string.setting_beep);
      settingPair[46] = kotlin.TuplesKt.to("9405", com.lornenex.ucam.feature.settings.R.string.setting_lcd_off);
      settingPair[47] = kotlin.TuplesKt.to("9420", com.lornenex.ucam.feature.settings.R.string.setting_format_warning);
      settingPair[48] = kotlin.TuplesKt.to("9156", com.lornenex.ucam.feature.settings.R.string.setting_inside_camera);
      settingPair[49] = kotlin.TuplesKt.to("9218", com.lornenex.ucam.feature.settings.R.string.setting_ir_rear_color);
      settingPair[50] = kotlin.TuplesKt.to("8053", com.lornenex.ucam.feature.settings.R.string.setting_beep_volume);

      // This is only a second reference to the same array, not a copy.
      kotlin.Pair[] settingIdsPairs = settingPair;
      // Kotlin's mapOf builds an insertion-ordered, read-only map from the pairs. If a key were
      // repeated, the later pair would replace the earlier one. The raw Map type is assigned to
      // the generic field without a runtime type check.
      Map settingByIdMap = kotlin.collections.MapsKt.mapOf(settingIdsPairs);
      settingsById = settingByIdMap;


      // This array has 37 slots, for indices 0 to 36. Its size must track the entries below in the
      // same way as the ID array. The keys are snake_case names rather than numeric IDs.
      kotlin.Pair[] settingNamesPair = new kotlin.Pair[37];
      settingNamesPair[0] = kotlin.TuplesKt.to("resolution", R.string.setting_resolution);
      settingNamesPair[1] = kotlin.TuplesKt.to("loop_recording", R.string.setting_loop_video);
      settingNamesPair[2] = kotlin.TuplesKt.to("g_sensor", R.string.setting_g_sensor);
      settingNamesPair[3] = kotlin.TuplesKt.to("time_lapse", R.string.setting_time_lapse_recording);
      settingNamesPair[4] = kotlin.TuplesKt.to("pedestrian_detection", R.string.setting_auto_event_detection);
      // Both the plain name and its "_switch" variant resolve to the same title, so either key
      // form can be looked up.
      settingNamesPair[5] = kotlin.TuplesKt.to("pedestrian_detection_switch", R.string.setting_auto_event_detection);
      settingNamesPair[6] = kotlin.TuplesKt.to("language", R.string.setting_set_language);
      settingNamesPair[7] = kotlin.TuplesKt.to("speed_unit", R.string.setting_speed_unit);
      settingNamesPair[8] = kotlin.TuplesKt.to("key_sound", com.lornenex.ucam.feature.settings.R.string.setting_key_sound);
      settingNamesPair[9] = kotlin.TuplesKt.to("frequency", com.lornenex.ucam.feature.settings.R.string.setting_light_frequency);
      settingNamesPair[10] = kotlin.TuplesKt.to("date_time_stamp", com.lornenex.ucam.feature.settings.R.string.setting_time_watermark);
      settingNamesPair[11] = kotlin.TuplesKt.to("plate_number", R.string.setting_plate_number);
      settingNamesPair[12] = kotlin.TuplesKt.to("plate_number_stamp", R.string.setting_watermark_plate_number);
      settingNamesPair[13] = kotlin.TuplesKt.to("brand_model_stamp", com.lornenex.ucam.feature.settings.R.string.setting_hisi_brand_model_stamp);
      settingNamesPair[14] = kotlin.TuplesKt.to("speed_stamp", com.lornenex.ucam.feature.settings.R.string.setting_hisi_speed_stamp);
      settingNamesPair[15] = kotlin.TuplesKt.to("gps_location_stamp", com.lornenex.ucam.feature.settings.R.string.setting_hisi_gps_location_stamp);
      settingNamesPair[16] = kotlin.TuplesKt.to("collision_detection", com.lornenex.ucam.feature.settings.R.string.setting_hisi_collision_detection);
      // "collision_detection" and "collision_detection_switch" follow the same pattern as the
      // pedestrian pair and share one title.
      settingNamesPair[17] = kotlin.TuplesKt.to("collision_detection_switch", com.lornenex.ucam.feature.settings.R.string.setting_hisi_collision_detection);
      settingNamesPair[18] = kotlin.TuplesKt.to("gps_auto_update", com.lornenex.ucam.feature.settings.R.string.setting_hisi_gps_auto_update);
      settingNamesPair[19] = kotlin.TuplesKt.to("date_format", com.lornenex.ucam.feature.settings.R.string.setting_hisi_date_format);
      settingNamesPair[20] = kotlin.TuplesKt.to("wifi_auto_on", com.lornenex.ucam.feature.settings.R.string.setting_hisi_wifi_auto_on);
      settingNamesPair[21] = kotlin.TuplesKt.to("indicator", com.lornenex.ucam.feature.settings.R.string.setting_hisi_indicator);
      settingNamesPair[22] = kotlin.TuplesKt.to("parking_enter_exit_mode", com.lornenex.ucam.feature.settings.R.string.setting_hisi_parking_enter_exit_mode);
      settingNamesPair[23] = kotlin.TuplesKt.to("collision_detection_parking_mode", com.lornenex.ucam.feature.settings.R.string.setting_hisi_collision_detection_parking_mode);
      settingNamesPair[24] = kotlin.TuplesKt.to("gps", com.lornenex.ucam.feature.settings.R.string.setting_hisi_gps);
      settingNamesPair[25] = kotlin.TuplesKt.to("device_sound", com.lornenex.ucam.feature.settings.R.string.setting_hisi_device_sound);
      settingNamesPair[26] = kotlin.TuplesKt.to("power_on_sound", com.lornenex.ucam.feature.settings.R.string.setting_hisi_power_on_sound);
      settingNamesPair[27] = kotlin.TuplesKt.to("file_locked_sound", com.lornenex.ucam.feature.settings.R.string.setting_hisi_file_locked_sound);
      settingNamesPair[28] = kotlin.TuplesKt.to("format_reminder_sound", com.lornenex.ucam.feature.settings.R.string.setting_hisi_format_reminder_sound);
      settingNamesPair[29] = kotlin.TuplesKt.to("abnormal_stop_recording_reminder", com.lornenex.ucam.feature.settings.R.string.setting_hisi_abnormal_stop_recording_reminder);
      settingNamesPair[30] = kotlin.TuplesKt.to("parking_mode_setting", com.lornenex.ucam.feature.settings.R.string.setting_hisi_parking_mode_setting);
      settingNamesPair[31] = kotlin.TuplesKt.to("stamp", com.lornenex.ucam.feature.settings.R.string.setting_hisi_stamp_manager);
      // The key is used as it stands. tipsById contains an identical "waring_tone" key, so the
      // title and tip lookups for this name line up.
      settingNamesPair[32] = kotlin.TuplesKt.to("waring_tone", com.lornenex.ucam.feature.settings.R.string.setting_hisi_warning_tone);
      settingNamesPair[33] = kotlin.TuplesKt.to("gps_settings", com.lornenex.ucam.feature.settings.R.string.setting_hisi_gps_settings);
      // "parking_mode" shares the parking-monitor title with the six numeric IDs in settingsById.
      // The name-based and ID-based screens therefore show the same heading.
      settingNamesPair[34] = kotlin.TuplesKt.to("parking_mode", com.lornenex.ucam.feature.settings.R.string.setting_parking_monitor);
      // The same resources reappear in valuesByName under "power saving mode" and "quick start
      // mode". The same resource therefore serves as a setting title here and as a value label
      // there.
      settingNamesPair[35] = kotlin.TuplesKt.to("power_saving_mode", com.lornenex.ucam.feature.settings.R.string.setting_hisi_parking_power_saving);
      settingNamesPair[36] = kotlin.TuplesKt.to("quick_start_mode", com.lornenex.ucam.feature.settings.R.string.setting_hisi_parking_quick_start);

      kotlin.Pair[] settingNamesPairs = settingNamesPair;
      Map settingsByNameMap = kotlin.collections.MapsKt.mapOf(settingNamesPairs);
      // This is built the same way as settingsById, an insertion-ordered read-only map.
      settingsByName = settingsByNameMap;

      
      // This array has 79 slots. Indices 0 to 44 hold numeric ID keys and indices 45 to 78 hold
      // snake_case name keys. The two key styles never collide because the ID keys are all digits.
      // The size must be updated whenever an entry is added.
      kotlin.Pair[] tipsByIdPairs = new kotlin.Pair[79];
      tipsByIdPairs[0]
              = kotlin.TuplesKt.to("2002", com.lornenex.ucam.feature.settings.R.string.setting_tip_resolution);
      tipsByIdPairs[1]
              = kotlin.TuplesKt.to("2003", com.lornenex.ucam.feature.settings.R.string.setting_tip_loop_video);
      tipsByIdPairs[2]
            = kotlin.TuplesKt.to("2005", com.lornenex.ucam.feature.settings.R.string.setting_tip_exposure);
      // This tip entry for item "2011" sits alongside the G-sensor title in settingsById. It
      // matches the special case localizeValue applies for that item.
      tipsByIdPairs[3]
            = kotlin.TuplesKt.to("2011", com.lornenex.ucam.feature.settings.R.string.setting_tip_g_sensor);
      tipsByIdPairs[4]
            = kotlin.TuplesKt.to("8016", com.lornenex.ucam.feature.settings.R.string.setting_tip_time_lapse);
      tipsByIdPairs[5]
            = kotlin.TuplesKt.to("6013", com.lornenex.ucam.feature.settings.R.string.setting_tip_time_lapse);
      tipsByIdPairs[6]
            = kotlin.TuplesKt.to("8212", com.lornenex.ucam.feature.settings.R.string.setting_tip_time_zone);
      tipsByIdPairs[7]
            = kotlin.TuplesKt.to("8010", com.lornenex.ucam.feature.settings.R.string.setting_tip_time_zone);
      tipsByIdPairs[8]
            = kotlin.TuplesKt.to("3007", com.lornenex.ucam.feature.settings.R.string.setting_tip_auto_power_off);
      tipsByIdPairs[9]
            = kotlin.TuplesKt.to("8026", com.lornenex.ucam.feature.settings.R.string.setting_tip_auto_power_off);
      tipsByIdPairs[10]
            = kotlin.TuplesKt.to("8083", com.lornenex.ucam.feature.settings.R.string.setting_tip_video_codec);
      tipsByIdPairs[11]
            = kotlin.TuplesKt.to("9967", com.lornenex.ucam.feature.settings.R.string.setting_tip_timelapse_frame);
      tipsByIdPairs[12]
            = kotlin.TuplesKt.to("9968", com.lornenex.ucam.feature.settings.R.string.setting_tip_timelapse_time);
      tipsByIdPairs[13]
            = kotlin.TuplesKt.to("8050", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_monitor);
      tipsByIdPairs[14]
            = kotlin.TuplesKt.to("8005", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_monitor);
      tipsByIdPairs[15]
            = kotlin.TuplesKt.to("9421", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_monitor);
      tipsByIdPairs[16]
            = kotlin.TuplesKt.to("9137", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_monitor);
      tipsByIdPairs[17]
            = kotlin.TuplesKt.to("3040", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_monitor);
      tipsByIdPairs[18]
            = kotlin.TuplesKt.to("3038", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_monitor);
      tipsByIdPairs[19]
            = kotlin.TuplesKt.to("3041", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_duration);
      tipsByIdPairs[20]
            = kotlin.TuplesKt.to("9428", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_duration);
      tipsByIdPairs[21]
            = kotlin.TuplesKt.to("8115", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_sensitivity);
      tipsByIdPairs[22]
            = kotlin.TuplesKt.to("3101", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_guard);
      tipsByIdPairs[23]
            = kotlin.TuplesKt.to("1002", com.lornenex.ucam.feature.settings.R.string.setting_tip_photo_resolution);
      tipsByIdPairs[24]
            = kotlin.TuplesKt.to("2004", com.lornenex.ucam.feature.settings.R.string.setting_tip_hdr);
      tipsByIdPairs[25]
            = kotlin.TuplesKt.to("2023", com.lornenex.ucam.feature.settings.R.string.setting_tip_sensor_flip);
      tipsByIdPairs[26]
            = kotlin.TuplesKt.to("8223", com.lornenex.ucam.feature.settings.R.string.setting_tip_boot_delay);
      tipsByIdPairs[27]
            = kotlin.TuplesKt.to("8009", com.lornenex.ucam.feature.settings.R.string.setting_tip_speed_unit);
      tipsByIdPairs[28]
            = kotlin.TuplesKt.to("9129", com.lornenex.ucam.feature.settings.R.string.setting_tip_speed_unit);
      tipsByIdPairs[29]
            = kotlin.TuplesKt.to("9412", com.lornenex.ucam.feature.settings.R.string.setting_tip_speed_unit);
      tipsByIdPairs[30]
            = kotlin.TuplesKt.to("8060", com.lornenex.ucam.feature.settings.R.string.setting_tip_screen_saver);
      // "9405" gets the screen-saver tip, while its title in settingsById is the LCD-off string.
      // Changing either map alone changes only the title or only the tip.
      tipsByIdPairs[31]
            = kotlin.TuplesKt.to("9405", com.lornenex.ucam.feature.settings.R.string.setting_tip_screen_saver);
      // Four IDs, "8027", "8053", "9403" and "6010", share one device-sound tip, even though their
      // titles in settingsById differ.
      tipsByIdPairs[32]
            = kotlin.TuplesKt.to("8027", com.lornenex.ucam.feature.settings.R.string.setting_tip_device_sound);
      tipsByIdPairs[33]
            = kotlin.TuplesKt.to("8053", com.lornenex.ucam.feature.settings.R.string.setting_tip_device_sound);
      tipsByIdPairs[34]
            = kotlin.TuplesKt.to("9403", com.lornenex.ucam.feature.settings.R.string.setting_tip_device_sound);
      tipsByIdPairs[35]
            = kotlin.TuplesKt.to("6010", com.lornenex.ucam.feature.settings.R.string.setting_tip_device_sound);
      tipsByIdPairs[36]
            = kotlin.TuplesKt.to("8030", com.lornenex.ucam.feature.settings.R.string.setting_tip_audio_processing);
      tipsByIdPairs[37]
            = kotlin.TuplesKt.to("8062", com.lornenex.ucam.feature.settings.R.string.setting_tip_low_voltage);
      tipsByIdPairs[38]
            = kotlin.TuplesKt.to("8020", com.lornenex.ucam.feature.settings.R.string.setting_tip_preferred_storage);
      tipsByIdPairs[39]
            = kotlin.TuplesKt.to("8114", com.lornenex.ucam.feature.settings.R.string.setting_tip_light_frequency);
      tipsByIdPairs[40]
            = kotlin.TuplesKt.to("9406", com.lornenex.ucam.feature.settings.R.string.setting_tip_light_frequency);
      tipsByIdPairs[41]
            = kotlin.TuplesKt.to("9420", com.lornenex.ucam.feature.settings.R.string.setting_tip_format_warning);
      tipsByIdPairs[42]
            = kotlin.TuplesKt.to("9156", com.lornenex.ucam.feature.settings.R.string.setting_tip_inside_camera);
      tipsByIdPairs[43]
            = kotlin.TuplesKt.to("9218", com.lornenex.ucam.feature.settings.R.string.setting_tip_ir_rear_color);
      tipsByIdPairs[44]
            = kotlin.TuplesKt.to("3008", com.lornenex.ucam.feature.settings.R.string.setting_tip_language);
      // The snake_case name keys start here. Their tip resources largely mirror the numeric ID
      // section. "resolution" and "2002", for example, both resolve to setting_tip_resolution.
      tipsByIdPairs[45]
            = kotlin.TuplesKt.to("resolution", com.lornenex.ucam.feature.settings.R.string.setting_tip_resolution);
      tipsByIdPairs[46]
            = kotlin.TuplesKt.to("loop_recording", com.lornenex.ucam.feature.settings.R.string.setting_tip_loop_video);
      tipsByIdPairs[47]
            = kotlin.TuplesKt.to("g_sensor", com.lornenex.ucam.feature.settings.R.string.setting_tip_g_sensor);
      tipsByIdPairs[48]
            = kotlin.TuplesKt.to("time_lapse", com.lornenex.ucam.feature.settings.R.string.setting_tip_time_lapse);
      tipsByIdPairs[49]
            = kotlin.TuplesKt.to("parking_mode", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_monitor);
      // Both "parking_mode" and "parking_mode_setting" give the parking-monitor tip. This is the
      // same tip the six parking-monitor numeric IDs use.
      tipsByIdPairs[50]
            = kotlin.TuplesKt.to("parking_mode_setting", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_monitor);
      tipsByIdPairs[51]
            = kotlin.TuplesKt.to("parking_enter_exit_mode", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_enter_exit);
      tipsByIdPairs[52]
            = kotlin.TuplesKt.to("power_saving_mode", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_power_saving);
      tipsByIdPairs[53]
            = kotlin.TuplesKt.to("quick_start_mode", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_quick_start);
      tipsByIdPairs[54]
            = kotlin.TuplesKt.to("collision_detection_parking_mode", com.lornenex.ucam.feature.settings.R.string.setting_tip_parking_collision_mode);
      tipsByIdPairs[55]
            = kotlin.TuplesKt.to("collision_detection", com.lornenex.ucam.feature.settings.R.string.setting_tip_collision_detection);
      tipsByIdPairs[56]
            = kotlin.TuplesKt.to("pedestrian_detection", com.lornenex.ucam.feature.settings.R.string.setting_tip_pedestrian_detection);
      // Six names share the generic stamp tip: "stamp" and five stamp-related names.
      // "plate_number" has its own plate tip.
      tipsByIdPairs[57]
            = kotlin.TuplesKt.to("stamp", com.lornenex.ucam.feature.settings.R.string.setting_tip_stamp);
      tipsByIdPairs[58]
            = kotlin.TuplesKt.to("date_time_stamp", com.lornenex.ucam.feature.settings.R.string.setting_tip_stamp);
      tipsByIdPairs[59]
            = kotlin.TuplesKt.to("plate_number", com.lornenex.ucam.feature.settings.R.string.setting_tip_plate);
      tipsByIdPairs[60]
            = kotlin.TuplesKt.to("plate_number_stamp", com.lornenex.ucam.feature.settings.R.string.setting_tip_stamp);
      tipsByIdPairs[61]
            = kotlin.TuplesKt.to("brand_model_stamp", com.lornenex.ucam.feature.settings.R.string.setting_tip_stamp);
      tipsByIdPairs[62]
            = kotlin.TuplesKt.to("speed_stamp", com.lornenex.ucam.feature.settings.R.string.setting_tip_stamp);
      tipsByIdPairs[63]
            = kotlin.TuplesKt.to("gps_location_stamp", com.lornenex.ucam.feature.settings.R.string.setting_tip_stamp);
      // "gps", "gps_settings" and "gps_auto_update" all resolve to one GPS tip.
      tipsByIdPairs[64]
            = kotlin.TuplesKt.to("gps", com.lornenex.ucam.feature.settings.R.string.setting_tip_gps);
      tipsByIdPairs[65]
            = kotlin.TuplesKt.to("gps_settings", com.lornenex.ucam.feature.settings.R.string.setting_tip_gps);
      tipsByIdPairs[66]
            = kotlin.TuplesKt.to("gps_auto_update", com.lornenex.ucam.feature.settings.R.string.setting_tip_gps);
      tipsByIdPairs[67]
            = kotlin.TuplesKt.to("frequency", com.lornenex.ucam.feature.settings.R.string.setting_tip_light_frequency);
      tipsByIdPairs[68]
            = kotlin.TuplesKt.to("speed_unit", com.lornenex.ucam.feature.settings.R.string.setting_tip_speed_unit);
      tipsByIdPairs[69]
            = kotlin.TuplesKt.to("device_sound", com.lornenex.ucam.feature.settings.R.string.setting_tip_device_sound);
      // Like "device_sound" and the other sound-related names, this key points to the device-sound
      // tip.
      tipsByIdPairs[70]
            = kotlin.TuplesKt.to("waring_tone", com.lornenex.ucam.feature.settings.R.string.setting_tip_device_sound);
      tipsByIdPairs[71]
            = kotlin.TuplesKt.to("power_on_sound", com.lornenex.ucam.feature.settings.R.string.setting_tip_device_sound);
      tipsByIdPairs[72]
            = kotlin.TuplesKt.to("file_locked_sound", com.lornenex.ucam.feature.settings.R.string.setting_tip_device_sound);
      tipsByIdPairs[73]
            = kotlin.TuplesKt.to("format_reminder_sound", com.lornenex.ucam.feature.settings.R.string.setting_tip_device_sound);
      tipsByIdPairs[74]
            = kotlin.TuplesKt.to("abnormal_stop_recording_reminder", com.lornenex.ucam.feature.settings.R.string.setting_tip_abnormal_stop_reminder);
      tipsByIdPairs[75]
            = kotlin.TuplesKt.to("wifi_auto_on", com.lornenex.ucam.feature.settings.R.string.setting_tip_wifi_auto_on);
      tipsByIdPairs[76]
            = kotlin.TuplesKt.to("indicator", com.lornenex.ucam.feature.settings.R.string.setting_tip_indicator);
      tipsByIdPairs[77]
            = kotlin.TuplesKt.to("language", com.lornenex.ucam.feature.settings.R.string.setting_tip_language);
      tipsByIdPairs[78]
            = kotlin.TuplesKt.to("date_format", com.lornenex.ucam.feature.settings.R.string.setting_tip_date_format);
      kotlin.Pair[] pairs2 = tipsByIdPairs;
      // This map is built the same way as the two title maps. Because there are no duplicate keys
      // across the ID and name sections, every entry survives.
      Map tipByIdMap = kotlin.collections.MapsKt.mapOf(pairs2);
      tipsById = tipByIdMap;

      // The array has 97 slots, for indices 0 to 96. Every key must be lowercase, because
      // localizeValue lowercases its input before looking it up. A key with any uppercase letter
      // would be unreachable.
      kotlin.Pair[] settingsValuePairs = new kotlin.Pair[97];
      settingsValuePairs[0] = kotlin.TuplesKt.to("off", R.string.setting_value_off);
      settingsValuePairs[1] = kotlin.TuplesKt.to("on", R.string.setting_value_on);
      settingsValuePairs[2] = kotlin.TuplesKt.to("10sec", com.lornenex.ucam.feature.settings.R.string.setting_value_10_sec);
      settingsValuePairs[3] = kotlin.TuplesKt.to("15sec", com.lornenex.ucam.feature.settings.R.string.setting_value_15_sec);
      settingsValuePairs[4] = kotlin.TuplesKt.to("30sec", com.lornenex.ucam.feature.settings.R.string.setting_value_30_sec);
      settingsValuePairs[5] = kotlin.TuplesKt.to("60sec", com.lornenex.ucam.feature.settings.R.string.setting_value_60_sec);
      // The compact forms "1min" through "15min" and the spelled-out forms "1 minute" through "15
      // minutes" map to the same resources. Either spelling therefore shows the same label.
      settingsValuePairs[6] = kotlin.TuplesKt.to("1min", R.string.setting_value_1_min);
      settingsValuePairs[7] = kotlin.TuplesKt.to("2min", R.string.setting_value_2_min);
      settingsValuePairs[8] = kotlin.TuplesKt.to("3min", R.string.setting_value_3_min);
      settingsValuePairs[9] = kotlin.TuplesKt.to("5min", R.string.setting_value_5_min);
      settingsValuePairs[10] = kotlin.TuplesKt.to("10min", R.string.setting_value_10_min);
      settingsValuePairs[11] = kotlin.TuplesKt.to("15min", R.string.setting_value_15_min);
      settingsValuePairs[12] = kotlin.TuplesKt.to("1 minute", R.string.setting_value_1_min);
      settingsValuePairs[13] = kotlin.TuplesKt.to("2 minutes", R.string.setting_value_2_min);
      settingsValuePairs[14] = kotlin.TuplesKt.to("3 minutes", R.string.setting_value_3_min);
      settingsValuePairs[15] = kotlin.TuplesKt.to("5 minutes", R.string.setting_value_5_min);
      settingsValuePairs[16] = kotlin.TuplesKt.to("10 minutes", R.string.setting_value_10_min);
      settingsValuePairs[17] = kotlin.TuplesKt.to("15 minutes", R.string.setting_value_15_min);
      // These are two-letter language codes mapped to language-name resources. Most come from the
      // imported R class. "fi", "vn", "du" and "ua" come from the second R class.
      settingsValuePairs[18] = kotlin.TuplesKt.to("sc", R.string.setting_lang_sc);
      settingsValuePairs[19] = kotlin.TuplesKt.to("tc", R.string.setting_lang_tc);
      settingsValuePairs[20] = kotlin.TuplesKt.to("en", R.string.setting_lang_en);
      settingsValuePairs[21] = kotlin.TuplesKt.to("fr", R.string.setting_lang_fr);
      settingsValuePairs[22] = kotlin.TuplesKt.to("es", R.string.setting_lang_es);
      settingsValuePairs[23] = kotlin.TuplesKt.to("po", R.string.setting_lang_po);
      settingsValuePairs[24] = kotlin.TuplesKt.to("de", R.string.setting_lang_de);
      settingsValuePairs[25] = kotlin.TuplesKt.to("it", R.string.setting_lang_it);
      settingsValuePairs[26] = kotlin.TuplesKt.to("ru", R.string.setting_lang_ru);
      settingsValuePairs[27] = kotlin.TuplesKt.to("jp", R.string.setting_lang_jp);
      settingsValuePairs[28] = kotlin.TuplesKt.to("tu", R.string.setting_lang_tu);
      settingsValuePairs[29] = kotlin.TuplesKt.to("ro", R.string.setting_lang_ro);
      settingsValuePairs[30] = kotlin.TuplesKt.to("pl", R.string.setting_lang_pl);
      settingsValuePairs[31] = kotlin.TuplesKt.to("ck", R.string.setting_lang_ck);
      settingsValuePairs[32] = kotlin.TuplesKt.to("sl", R.string.setting_lang_sl);
      settingsValuePairs[33] = kotlin.TuplesKt.to("ar", R.string.setting_lang_ar);
      // "ko" and "kr" both resolve to setting_lang_ko, so either code shows the same language
      // name.
      settingsValuePairs[34] = kotlin.TuplesKt.to("ko", R.string.setting_lang_ko);
      settingsValuePairs[35] = kotlin.TuplesKt.to("kr", R.string.setting_lang_ko);
      settingsValuePairs[36] = kotlin.TuplesKt.to("fi", com.lornenex.ucam.feature.settings.R.string.setting_lang_fi);
      settingsValuePairs[37] = kotlin.TuplesKt.to("th", R.string.setting_lang_th);
      settingsValuePairs[38] = kotlin.TuplesKt.to("ir", R.string.setting_lang_ir);
      settingsValuePairs[39] = kotlin.TuplesKt.to("py", R.string.setting_lang_py);
      settingsValuePairs[40] = kotlin.TuplesKt.to("vn", com.lornenex.ucam.feature.settings.R.string.setting_lang_vn);
      settingsValuePairs[41] = kotlin.TuplesKt.to("du", com.lornenex.ucam.feature.settings.R.string.setting_lang_du);
      settingsValuePairs[42] = kotlin.TuplesKt.to("ua", com.lornenex.ucam.feature.settings.R.string.setting_lang_ua);
      settingsValuePairs[43] = kotlin.TuplesKt.to("timelapse", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse);
      settingsValuePairs[44] = kotlin.TuplesKt.to("gtrigger", com.lornenex.ucam.feature.settings.R.string.setting_value_gtrigger);
      // Each time-lapse duration appears with a space and with an underscore. "timelapse 12h" and
      // "timelapse_12h" both give setting_value_timelapse_12.
      settingsValuePairs[45] = kotlin.TuplesKt.to("timelapse 12h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_12);
      settingsValuePairs[46] = kotlin.TuplesKt.to("timelapse_12h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_12);
      settingsValuePairs[47] = kotlin.TuplesKt.to("timelapse 24h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_24);
      settingsValuePairs[48] = kotlin.TuplesKt.to("timelapse_24h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_24);
      settingsValuePairs[49] = kotlin.TuplesKt.to("timelapse 48h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_48);
      settingsValuePairs[50] = kotlin.TuplesKt.to("timelapse_48h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_48);
      // These keys contain spaces and slashes. They match only when the raw value uses exactly
      // this spacing, because localizeValue does not trim or normalize separators.
      settingsValuePairs[51] = kotlin.TuplesKt.to("2 frames/sec", com.lornenex.ucam.feature.settings.R.string.setting_value_2_frames_per_sec);
      settingsValuePairs[52] = kotlin.TuplesKt.to("3 frames/sec", com.lornenex.ucam.feature.settings.R.string.setting_value_3_frames_per_sec);
      settingsValuePairs[53] = kotlin.TuplesKt.to("5 frames/sec", com.lornenex.ucam.feature.settings.R.string.setting_value_5_frames_per_sec);
      // "12hour" and "12 hour" are both accepted. They resolve to setting_value_12_hour, which is
      // a different resource from the time-lapse keys above.
      settingsValuePairs[54] = kotlin.TuplesKt.to("12hour", com.lornenex.ucam.feature.settings.R.string.setting_value_12_hour);
      settingsValuePairs[55] = kotlin.TuplesKt.to("24hour", com.lornenex.ucam.feature.settings.R.string.setting_value_24_hour);
      settingsValuePairs[56] = kotlin.TuplesKt.to("48hour", com.lornenex.ucam.feature.settings.R.string.setting_value_48_hour);
      settingsValuePairs[57] = kotlin.TuplesKt.to("12 hour", com.lornenex.ucam.feature.settings.R.string.setting_value_12_hour);
      settingsValuePairs[58] = kotlin.TuplesKt.to("24 hour", com.lornenex.ucam.feature.settings.R.string.setting_value_24_hour);
      settingsValuePairs[59] = kotlin.TuplesKt.to("48 hour", com.lornenex.ucam.feature.settings.R.string.setting_value_48_hour);
      // Four spellings of motion detection share one label: "motion detect", "motion detection",
      // "motion det" and "motion".
      settingsValuePairs[60] = kotlin.TuplesKt.to("motion detect", com.lornenex.ucam.feature.settings.R.string.setting_value_motion_detect);
      settingsValuePairs[61] = kotlin.TuplesKt.to("motion detection", com.lornenex.ucam.feature.settings.R.string.setting_value_motion_detect);
      settingsValuePairs[62] = kotlin.TuplesKt.to("motion det", com.lornenex.ucam.feature.settings.R.string.setting_value_motion_detect);
      settingsValuePairs[63] = kotlin.TuplesKt.to("motion", com.lornenex.ucam.feature.settings.R.string.setting_value_motion_detect);
      settingsValuePairs[64] = kotlin.TuplesKt.to("event trigger", com.lornenex.ucam.feature.settings.R.string.setting_value_event_trigger);
      settingsValuePairs[65] = kotlin.TuplesKt.to("emmc", com.lornenex.ucam.feature.settings.R.string.setting_value_emmc);
      settingsValuePairs[66] = kotlin.TuplesKt.to("sd card", com.lornenex.ucam.feature.settings.R.string.setting_value_sdcard);

      // The bare durations "12h" to "96h" use the timelapse_time resources. These differ from the
      // "timelapse 12h" entries above, so the exact form of the value picks which label appears.
      settingsValuePairs[67] = kotlin.TuplesKt.to("12h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_time_12h);
      settingsValuePairs[68] = kotlin.TuplesKt.to("24h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_time_24h);
      settingsValuePairs[69] = kotlin.TuplesKt.to("48h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_time_48h);
      settingsValuePairs[70] = kotlin.TuplesKt.to("72h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_time_72h);
      settingsValuePairs[71] = kotlin.TuplesKt.to("96h", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_time_96h);

      settingsValuePairs[72] = kotlin.TuplesKt.to("mono", com.lornenex.ucam.feature.settings.R.string.setting_value_mono);
      settingsValuePairs[73] = kotlin.TuplesKt.to("auto", com.lornenex.ucam.feature.settings.R.string.setting_value_auto);
      settingsValuePairs[74] = kotlin.TuplesKt.to("ir_color", com.lornenex.ucam.feature.settings.R.string.setting_value_ir_color);

      settingsValuePairs[75] = kotlin.TuplesKt.to("15days", com.lornenex.ucam.feature.settings.R.string.setting_value_15days);
      settingsValuePairs[76] = kotlin.TuplesKt.to("30days", com.lornenex.ucam.feature.settings.R.string.setting_value_30days);
      settingsValuePairs[77] = kotlin.TuplesKt.to("60days", com.lornenex.ucam.feature.settings.R.string.setting_value_60days);

      // These longer phrases reuse the gtrigger and timelapse resources. Values that spell the
      // mode out in full therefore show the same label as the short keys.
      settingsValuePairs[78] = kotlin.TuplesKt.to("g-trigger recording", com.lornenex.ucam.feature.settings.R.string.setting_value_gtrigger);
      settingsValuePairs[79] = kotlin.TuplesKt.to("12h time-lapse recording", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_12);
      settingsValuePairs[80] = kotlin.TuplesKt.to("24h time-lapse recording", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_24);
      settingsValuePairs[81] = kotlin.TuplesKt.to("48h time-lapse recording", com.lornenex.ucam.feature.settings.R.string.setting_value_timelapse_48);

      settingsValuePairs[82] = kotlin.TuplesKt.to("mute", com.lornenex.ucam.feature.settings.R.string.setting_value_mute);
      // Volume steps "mute", "vol1" to "vol3" and "volmax" each have their own label.
      settingsValuePairs[83] = kotlin.TuplesKt.to("vol1", com.lornenex.ucam.feature.settings.R.string.setting_value_vol_1);
      settingsValuePairs[84] = kotlin.TuplesKt.to("vol2", com.lornenex.ucam.feature.settings.R.string.setting_value_vol_2);
      settingsValuePairs[85] = kotlin.TuplesKt.to("vol3", com.lornenex.ucam.feature.settings.R.string.setting_value_vol_3);
      settingsValuePairs[86] = kotlin.TuplesKt.to("volmax", com.lornenex.ucam.feature.settings.R.string.setting_value_vol_max);
      settingsValuePairs[87] = kotlin.TuplesKt.to("normal", R.string.setting_value_normal);

      // hisi settings
      settingsValuePairs[88] = kotlin.TuplesKt.to("lowest", com.lornenex.ucam.feature.settings.R.string.setting_hisi_sens_lowest);
      settingsValuePairs[89] = kotlin.TuplesKt.to("standard", com.lornenex.ucam.feature.settings.R.string.setting_hisi_sens_standard);
      settingsValuePairs[90] = kotlin.TuplesKt.to("highest", com.lornenex.ucam.feature.settings.R.string.setting_hisi_sens_highest);
      settingsValuePairs[91] = kotlin.TuplesKt.to("turn off after 10 mins", com.lornenex.ucam.feature.settings.R.string.setting_hisi_wifi_10_min_off);
      // These keys reuse the same resources that settingsByName uses as titles for
      // "power_saving_mode" and "quick_start_mode".
      settingsValuePairs[92] = kotlin.TuplesKt.to("power saving mode", com.lornenex.ucam.feature.settings.R.string.setting_hisi_parking_power_saving);
      settingsValuePairs[93] = kotlin.TuplesKt.to("quick start mode", com.lornenex.ucam.feature.settings.R.string.setting_hisi_parking_quick_start);
      settingsValuePairs[94] = kotlin.TuplesKt.to("acc", com.lornenex.ucam.feature.settings.R.string.setting_hisi_parking_mode_acc);

      // "g_sensor" and "g-sensor" both give the G-sensor parking-mode label. The same "g_sensor"
      // string is also a key in settingsByName and tipsById. Those are separate maps, so the three
      // uses do not interfere.
      settingsValuePairs[95] = kotlin.TuplesKt.to("g_sensor", com.lornenex.ucam.feature.settings.R.string.setting_hisi_parking_mode_gsensor);
      settingsValuePairs[96] = kotlin.TuplesKt.to("g-sensor", com.lornenex.ucam.feature.settings.R.string.setting_hisi_parking_mode_gsensor);

      kotlin.Pair[] settingsValuePairs2 = settingsValuePairs;
      // This is the last map to be built. Because all four maps are assigned inside this static
      // block, localizeValue sees a fully populated valuesByName on its first call.
      Map settingValuesMap = kotlin.collections.MapsKt.mapOf(settingsValuePairs2);
      valuesByName = settingValuesMap;

   }
}
