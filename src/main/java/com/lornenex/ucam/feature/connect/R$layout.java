/*
 * Two layout IDs, 0x57 and 0x58, that sit between the about package's 0x56 and 0x59.
 */
package com.lornenex.ucam.feature.connect;

public final class R$layout {
  public static int fragment_connect_guide = 0x7f0d0057;

  public static int fragment_connect_manager = 0x7f0d0058;

  private R$layout() {
  }
}
