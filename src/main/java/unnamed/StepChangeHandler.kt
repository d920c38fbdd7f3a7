package unnamed

/** Kind 1: a new step on the resolution bar re-selects the tier and refreshes the estimates. */
class StepChangeHandler(@JvmField val dialog: VideoEditResolutionDialog, @JvmField val kind: Int) : OnStepChangeListener {
    override fun onStepChanged(index: Int) {
        dialog.selectedIndex = index
        dialog.updateEstimates()
        dialog.updateStepColors()
    }
}
