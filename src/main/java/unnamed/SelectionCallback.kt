package unnamed

/** Enables the date filter's apply button while some day is selected. */
internal class SelectionCallback(
    private val dialog: FileDateFilterDialog,
    private val binding: FileDateFilterBinding,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(hasSelection: Boolean) {
        binding.btnApply.isEnabled = hasSelection
    }
}
