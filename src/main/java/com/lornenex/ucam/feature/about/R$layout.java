/*
 * Int layout IDs for this package, read at run time.
 */
package com.lornenex.ucam.feature.about;

public final class R$layout {
  public static int fragment_about = 0x7f0d0053;

  public static int fragment_about_us = 0x7f0d0054;

  public static int fragment_app_language = 0x7f0d0055;

  public static int fragment_app_permission = 0x7f0d0056;

  /**
   * Skips to 0x59 because the connect package's two layouts take 0x57 and 0x58 in the shared
   * alphabetical order.
   */
  public static int fragment_feedback = 0x7f0d0059;

  public static int item_about_row = 0x7f0d0072;

  public static int item_app_language_row = 0x7f0d0073;

  public static int item_permission_row = 0x7f0d007c;

  private R$layout() {
  }
}
