package unnamed

/** The player controls whose progress bar is refreshed while playing. */
interface PlaybackController {
    interface DragState {
        val isDragging: Boolean
    }

    fun getPlayer(): DragState

    fun updateProgressUi(force: Boolean)
}
