/*
 * Nine int identifiers for the preview buttons' attributes, read by field name; the values run
 * consecutively from 0x7f0404c4 to 0x7f0404cc and rise with the alphabetical order of the names.
 */
package com.lornenex.ucam.feature.preview;

public final class R$attr {
    public static int previewPhotoButtonSize = 0x7f0404c4;
    public static int previewRecordButtonSize = 0x7f0404c5;
    public static int previewRecordInnerColor = 0x7f0404c6;
    public static int previewRecordLoading = 0x7f0404c7;
    public static int previewRecordLoadingColor = 0x7f0404c8;
    public static int previewRecordOuterSolidColor = 0x7f0404c9;
    public static int previewRecordRecording = 0x7f0404ca;
    public static int previewRecordShadowColor = 0x7f0404cb;
    public static int previewRecordShadowSize = 0x7f0404cc;

    private R$attr() {
    }
}
