/*
 * Holds the views of the fold player layout as public fields, so Java callers read them directly.
 * The holder does no lookup or inflation: whoever constructs it must pass every view in. The
 * buttons, seek bar and time labels are kept alongside the cards, slots and spacers that shape the
 * two wings and the center column.
 */
package unnamed

import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView

/** The views of the fold (book-posture) player layout. */
class FoldViewHolder(
    @JvmField val root: FrameLayout,
    @JvmField val btnClip: ImageButton,
    @JvmField val btnDelete: ImageButton,
    @JvmField val btnSync: ImageButton,
    @JvmField val btnFullscreen: ImageButton,
    @JvmField val nextBtn: ImageButton,
    @JvmField val playPauseBtn: ImageButton,
    @JvmField val prevBtn: ImageButton,
    @JvmField val btnScreenshot: ImageButton,
    @JvmField val btnShare: ImageButton,
    @JvmField val centerColumn: ConstraintLayout,
    @JvmField val gapGpsSeek: Space,
    @JvmField val gapVideoSeek: Space,
    @JvmField val gpsCard: MaterialCardView,
    @JvmField val gpsSlot: FrameLayout,
    @JvmField val leftWing: ConstraintLayout,
    @JvmField val rightWing: ConstraintLayout,
    @JvmField val seekCard: MaterialCardView,
    @JvmField val videoCard: MaterialCardView,
    @JvmField val videoSlot: FrameLayout,
    @JvmField val seekBar: SeekBar,
    @JvmField val currentText: TextView,
    @JvmField val durationText: TextView,
) {
    /**
     * A second name for prevBtn, referring to the same button object.
     */
    @JvmField
    val prevButton: ImageButton = prevBtn

    /**
     * A second name for nextBtn, referring to the same button object.
     */
    @JvmField
    val nextButton: ImageButton = nextBtn
}
