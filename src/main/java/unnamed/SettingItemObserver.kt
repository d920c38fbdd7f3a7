package unnamed

import androidx.lifecycle.Observer

/** Hands each value of a LiveData to a Mapper. */
class SettingItemObserver(private val action: Mapper, private val kind: Byte) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        action.map(value)
    }
}
