package unnamed

/** One row of the language list; an empty code stands for following the system. */
data class LanguageRow(
    @JvmField val code: String,
    @JvmField val title: String,
    @JvmField val selected: Boolean,
)
