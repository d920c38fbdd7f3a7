/*
 * Pairs each view's attribute array with index fields that give each attribute's position in that
 * array, so each index must match the array order. For example,
 * PreviewRecordButtonView_previewRecordShadowSize is 7, and element 7 is 0x7f0404cc, which equals
 * R$attr.previewRecordShadowSize.
 */
package com.lornenex.ucam.feature.preview;

public final class R$styleable {
    public static int[] PreviewPhotoButtonView = {0x7f0404c4};
    public static int PreviewPhotoButtonView_previewPhotoButtonSize = 0;
    /**
     * Holds the eight record-button attributes in R$attr order, starting just after
     * previewPhotoButtonSize.
     */
    public static int[] PreviewRecordButtonView = {0x7f0404c5, 0x7f0404c6, 0x7f0404c7, 0x7f0404c8, 0x7f0404c9, 0x7f0404ca, 0x7f0404cb, 0x7f0404cc};
    public static int PreviewRecordButtonView_previewRecordButtonSize = 0;
    public static int PreviewRecordButtonView_previewRecordInnerColor = 1;
    public static int PreviewRecordButtonView_previewRecordLoading = 2;
    public static int PreviewRecordButtonView_previewRecordLoadingColor = 3;
    public static int PreviewRecordButtonView_previewRecordOuterSolidColor = 4;
    public static int PreviewRecordButtonView_previewRecordRecording = 5;
    public static int PreviewRecordButtonView_previewRecordShadowColor = 6;
    public static int PreviewRecordButtonView_previewRecordShadowSize = 7;

    private R$styleable() {
    }
}
