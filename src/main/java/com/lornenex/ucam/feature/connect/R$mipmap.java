/*
 * Int mipmap IDs numbered in one alphabetical sequence with the about mipmap table.
 */
package com.lornenex.ucam.feature.connect;

public final class R$mipmap {
  public static int connect_guide = 0x7f100018;

  /**
   * 0x1f and 0x20 sit just below the about package's ic_app_permissions at 0x21.
   */
  public static int ic_add = 0x7f10001f;

  public static int ic_add_blue = 0x7f100020;

  public static int ic_connect_help = 0x7f100035;

  public static int ic_device_icon = 0x7f100041;

  public static int ic_device_small = 0x7f100042;

  public static int ic_device_wifi = 0x7f100043;

  public static int ic_retry = 0x7f100081;

  private R$mipmap() {
  }
}
