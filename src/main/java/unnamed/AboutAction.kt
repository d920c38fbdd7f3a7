package unnamed

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.lornenex.ucam.feature.about.R as AboutR

/**
 * Callbacks of the about tab: kind 0 runs a clicked row's task, kind 1 shows a status message
 * (a string resource or a text), kind 2 asks to confirm clearing the cache when the flag is raised.
 */
class AboutAction(private val fragment: AboutFragment, private val kind: Int) : Mapper, (Any?) -> Unit {
    override fun map(value: Any?): Any? {
        (value as? AboutRow)?.task?.invoke()
        return Unit
    }

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> map(value)
            1 -> when (value) {
                is Int -> Toast.makeText(fragment.requireContext(), value, Toast.LENGTH_SHORT).show()
                is CharSequence -> Toast.makeText(fragment.requireContext(), value, Toast.LENGTH_SHORT).show()
            }
            else -> if (value == true) {
                // The flag is lowered at once, so the dialog is not shown again on a new view.
                fragment.viewModel.mutableFlag.setValue(false)
                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(AboutR.string.about_clear_cache_confirm)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok) { _, _ -> NavigationActionHandler(fragment, 5).invoke() }
                    .show()
            }
        }
    }
}
