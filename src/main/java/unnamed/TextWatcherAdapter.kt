package unnamed

import android.text.Editable
import android.text.TextWatcher

/** Hands the WiFi name field's text to the page's view model after each change. */
class TextWatcherAdapter(private val fragment: SetWiFiSsidFragment, @Suppress("UNUSED_PARAMETER") kind: Int) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        fragment.viewModel.onSsidChanged(editable?.toString().orEmpty())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
