/*
 * Three drawable IDs, 0x7e to 0x80, that fill the gap in the about drawable table.
 */
package com.lornenex.ucam.feature.connect;

public final class R$drawable {
  public static int bg_connect_device_circle = 0x7f08007e;

  public static int bg_connect_status_dot = 0x7f08007f;

  public static int bg_connect_status_pill = 0x7f080080;

  private R$drawable() {
  }
}
