/*
 * Int view IDs for this package, sorted by name with values rising in the shared 0x7f0a block;
 * they are static and not final, so they are read at run time.
 */
package com.lornenex.ucam.feature.connect;

public final class R$id {
  public static int btn_connect_wifi = 0x7f0a00a5;

  public static int btn_primary = 0x7f0a00c7;

  public static int content_area = 0x7f0a0121;

  public static int device_icon_wrap = 0x7f0a0142;

  public static int guide_row = 0x7f0a01f7;

  public static int iv_add = 0x7f0a021e;

  /**
   * Equal to iv_back in the about table, as title_bar and tv_title also are: one name gives one
   * value across the tables.
   */
  public static int iv_back = 0x7f0a0221;

  public static int iv_device = 0x7f0a0227;

  public static int iv_guide = 0x7f0a0230;

  public static int iv_primary_icon = 0x7f0a0241;

  public static int status_block = 0x7f0a03f4;

  public static int status_dot = 0x7f0a03f5;

  public static int status_pill = 0x7f0a03f6;

  public static int tips_block = 0x7f0a0434;

  public static int title_bar = 0x7f0a0437;

  public static int title_bar_container = 0x7f0a0438;

  public static int tv_guide = 0x7f0a047f;

  public static int tv_latest_time = 0x7f0a0489;

  public static int tv_primary_label = 0x7f0a0495;

  public static int tv_ssid = 0x7f0a04a3;

  public static int tv_status = 0x7f0a04a4;

  public static int tv_title = 0x7f0a04ae;

  public static int tv_user_guide = 0x7f0a04b1;

  /**
   * Private, so nothing can instantiate the class.
   */
  private R$id() {
  }
}
