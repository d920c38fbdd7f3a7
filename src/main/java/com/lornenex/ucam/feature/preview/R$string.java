/*
 * Identifiers for the preview screen's six strings, covering tips, failure messages, plus-one and
 * rec labels, with consecutive values 0x7f1303c2 to 0x7f1303c7 in alphabetical name order.
 */
package com.lornenex.ucam.feature.preview;

public final class R$string {

    public static int preview_camera_single_channel_tips = 0x7f1303c2;
    public static int preview_live_prepare_failed = 0x7f1303c3;
    public static int preview_live_stream_fail_message = 0x7f1303c4;
    public static int preview_photo_plus_one = 0x7f1303c6;
    public static int preview_rec = 0x7f1303c7;
    public static int preview_live_stream_fail_restarted = 0x7f1303c5;

    private R$string() {
    }
}
