/*
 * Int mipmap IDs whose values interleave with the connect mipmap table.
 */
package com.lornenex.ucam.feature.about;

public final class R$mipmap {
  public static int ic_about_arrow_right = 0x7f10001c;

  /**
   * 0x21 follows connect's ic_add_blue at 0x20, since the names ascend across both tables.
   */
  public static int ic_app_permissions = 0x7f100021;

  public static int ic_official_website = 0x7f10006e;

  public static int ic_open_source = 0x7f10006f;

  public static int ic_privacy_policy = 0x7f100080;

  public static int ic_user_agreement = 0x7f100094;

  public static int screen = 0x7f10009a;

  private R$mipmap() {
  }
}
