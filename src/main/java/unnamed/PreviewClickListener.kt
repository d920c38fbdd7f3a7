package unnamed

import android.view.View

/**
 * Clicks of the landscape chrome by kind: 0 a tap on the blank area toggles the chrome, 1 a tap on
 * the control column keeps it shown, 2 the edge handle brings it back.
 */
class PreviewClickListener(@JvmField val fragment: PreviewFragment, @JvmField val kind: Byte) : View.OnClickListener {
    override fun onClick(v: View) {
        val vm = fragment.viewModel
        when (kind.toInt()) {
            0 -> if (fragment.landscapeChromeVisible) {
                vm.landscapeJob?.cancel(null)
                vm.mutableLandscapeControlVisible.setValue(false)
            } else {
                vm.showLandscapeControl()
            }
            1 -> fragment.keepLandscapeControlsVisible()
            else -> vm.showLandscapeControl()
        }
    }
}
