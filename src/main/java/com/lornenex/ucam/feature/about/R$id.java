/*
 * Holds this package's int view IDs, sorted by name, with values that rise through a numbering
 * shared with other packages. The fields are static but not final, so each is read at run time and
 * none can be a switch case label.
 */
package com.lornenex.ucam.feature.about;

public final class R$id {
  public static int btn_submit = 0x7f0a00d0;

  public static int card_language = 0x7f0a00e5;

  public static int card_list = 0x7f0a00e6;

  public static int cb_attach_log = 0x7f0a00f6;

  public static int divider = 0x7f0a014c;

  public static int et_contact = 0x7f0a0170;

  public static int et_description = 0x7f0a0172;

  public static int header = 0x7f0a01fa;

  public static int iv_app_icon = 0x7f0a021f;

  /**
   * Same value, 0x7f0a0221, as iv_back in the connect table, so an ID check alone cannot tell
   * which table the value came from.
   */
  public static int iv_back = 0x7f0a0221;

  public static int iv_chevron = 0x7f0a0222;

  public static int iv_icon = 0x7f0a0231;

  public static int iv_selected = 0x7f0a0244;

  public static int layout_attach_log = 0x7f0a025f;

  public static int layout_help = 0x7f0a0264;

  public static int permission_card = 0x7f0a0351;

  public static int row_content = 0x7f0a0397;

  public static int rv_languages = 0x7f0a039d;

  public static int rv_rows = 0x7f0a039e;

  public static int scroll_content = 0x7f0a03aa;

  public static int switch_permission = 0x7f0a0401;

  public static int title_bar = 0x7f0a0437;

  public static int tv_app_name = 0x7f0a045b;

  public static int tv_attach_log = 0x7f0a045c;

  public static int tv_build_info = 0x7f0a045d;

  public static int tv_copyright = 0x7f0a0466;

  public static int tv_disclaimer = 0x7f0a046b;

  public static int tv_help_link = 0x7f0a0480;

  public static int tv_subtitle = 0x7f0a04a6;

  public static int tv_title = 0x7f0a04ae;

  public static int tv_value = 0x7f0a04b2;

  /**
   * Private, so the class is never instantiated.
   */
  private R$id() {
  }
}
