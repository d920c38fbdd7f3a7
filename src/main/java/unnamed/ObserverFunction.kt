package unnamed

/**
 * Observers of the WiFi name page: kind 0 the name (written into the field only when it differs,
 * so typing keeps the cursor), 1 loading, 2 saved (closes the page), 3 confirm enabled, 4 count.
 */
class ObserverFunction(private val fragment: SetWiFiSsidFragment, private val kind: Int) : Mapper {
    override fun map(value: Any?): Any? {
        val binding = fragment.binding
        when (kind) {
            0 -> {
                val name = value as String? ?: ""
                if (binding.etSsid.text?.toString() != name) {
                    binding.etSsid.setText(name)
                    binding.etSsid.setSelection(name.length)
                }
            }
            1 -> SharedAction(24).map(value == true)
            2 -> if (value == true) fragment.activity?.finish()
            3 -> {
                binding.btnConfirm.isEnabled = value == true
                PlayerMediaUtils.styleDefaultButton(binding.btnConfirm, value == true)
            }
            else -> binding.tvCount.text = value as String? ?: ""
        }
        return Unit
    }
}
