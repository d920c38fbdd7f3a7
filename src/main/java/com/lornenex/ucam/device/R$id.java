/*
 * Two int IDs, 0x7f0a0411 and 0x7f0a0412, in the same 0x7f0a block as the other id tables.
 */
package com.lornenex.ucam.device;

public final class R$id {
  public static int tag_device_image_load_token = 0x7f0a0411;

  public static int tag_device_image_reload_key = 0x7f0a0412;

  private R$id() {
  }
}
