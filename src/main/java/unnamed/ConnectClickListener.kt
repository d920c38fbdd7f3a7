package unnamed

import android.view.View

/** Clicks of the connect page: 0 the primary button, 1 the add button, 2 the user-guide row. */
class ConnectClickListener(private val fragment: ConnectManagerFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        when (action) {
            0 -> viewModel.onPrimaryClick(fragment.requireActivity())
            1 -> viewModel.connectToDevice(fragment.requireActivity(), true)
            else -> viewModel.openUserGuide()
        }
    }
}
