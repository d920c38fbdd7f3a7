/*
 * Maps drawable names to int IDs that rise with the names.
 */
package com.lornenex.ucam.feature.about;

public final class R$drawable {
  public static int bg_about_app_icon_round = 0x7f08007a;

  public static int bg_about_card = 0x7f08007b;

  public static int bg_about_header_glow = 0x7f08007c;

  public static int bg_about_version_chip = 0x7f08007d;

  /**
   * Jumps from 0x7f08007d to 0x7f080086 because the connect drawables take 0x7e to 0x80 in the
   * same alphabetical numbering.
   */
  public static int bg_feedback_contact = 0x7f080086;

  public static int bg_feedback_submit = 0x7f080087;

  public static int ic_app_language_selected = 0x7f080185;

  private R$drawable() {
  }
}
