/*
 * Int string IDs for messages grouped under about_ and feedback_ names, with values that rise with
 * the names. The fields are mutable statics, so code reads each value when it runs instead of
 * folding it in at build time, and none can be a switch case label.
 */
package com.lornenex.ucam.feature.about;

public final class R$string {
  public static int about_clear_cache_confirm = 0x7f130023;

  public static int about_clear_cache_failed = 0x7f130024;

  public static int about_clear_cache_success = 0x7f130025;

  public static int about_diag_export_failed = 0x7f130027;

  public static int about_diag_exporting = 0x7f130028;

  public static int about_diag_share_title = 0x7f130029;

  /**
   * Steps from 0x130029 to 0x13002e, so neighbouring names need not have neighbouring values.
   */
  public static int about_permission_already_granted_toast = 0x7f13002e;

  public static int about_permission_battery_desc = 0x7f13002f;

  public static int about_permission_battery_open_failed = 0x7f130030;

  public static int about_permission_battery_title = 0x7f130031;

  public static int about_permission_file_denied = 0x7f130032;

  public static int about_permission_file_manage_desc = 0x7f130033;

  public static int about_permission_file_manage_title = 0x7f130034;

  public static int about_permission_location_denied = 0x7f130035;

  public static int about_permission_location_desc = 0x7f130036;

  public static int about_permission_location_title = 0x7f130037;

  public static int about_permission_nearby_denied = 0x7f130038;

  public static int about_permission_nearby_desc = 0x7f130039;

  public static int about_permission_nearby_title = 0x7f13003a;

  public static int about_permission_notification_denied = 0x7f13003b;

  public static int about_permission_notification_desc = 0x7f13003c;

  public static int about_permission_notification_title = 0x7f13003d;

  /**
   * Jumps from 0x13003d to 0x1301d6, so gaps are normal and an ID must be taken from its own
   * field, never computed from a neighbour's value.
   */
  public static int feedback_contact_invalid = 0x7f1301d6;

  /**
   * 0x1301d7 is skipped as well, so this table holds only part of the string block.
   */
  public static int feedback_contact_too_long = 0x7f1301d8;

  public static int feedback_desc_empty = 0x7f1301d9;

  public static int feedback_desc_too_long = 0x7f1301da;

  public static int feedback_desc_too_short = 0x7f1301db;

  public static int feedback_image_size_limit = 0x7f1301e0;

  public static int feedback_media_copy_failed = 0x7f1301e1;

  public static int feedback_network_unavailable = 0x7f1301e3;

  public static int feedback_submit_busy = 0x7f1301e6;

  public static int feedback_submit_failed = 0x7f1301e7;

  public static int feedback_submit_invalid = 0x7f1301e8;

  public static int feedback_submit_success = 0x7f1301e9;

  public static int feedback_submitting = 0x7f1301ea;

  public static int feedback_video_count_limit = 0x7f1301eb;

  public static int feedback_video_size_limit = 0x7f1301ec;

  /**
   * Private constructor; the class only holds static fields.
   */
  private R$string() {
  }
}
