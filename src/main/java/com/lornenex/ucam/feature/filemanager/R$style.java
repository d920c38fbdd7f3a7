/*
 * Holds style ids for the download progress bar and two tab text appearances, applied through a
 * style or setTextAppearance.
 */
package com.lornenex.ucam.feature.filemanager;

public final class R$style {
    public static int FileDownloadProgressBarStyle = 0x7f140163;
    public static int FileManagerCategoryTabText = 0x7f140164;
    public static int FileManagerStorageTabText = 0x7f140165;

    private R$style() {
    }
}
