package unnamed

import androidx.annotation.StringRes

/**
 * One row of the about lists: a title, an optional value text or subtitle, an optional icon and an
 * optional click task (a row without one shows no chevron and is not clickable).
 */
class AboutRow(
    @JvmField val id: String,
    @StringRes @JvmField val title: Int,
    @JvmField val value: String? = null,
    @JvmField val iconRes: Int? = null,
    @JvmField val subtitle: Int? = null,
    @JvmField val action: Task? = null,
) {
    constructor(id: String, titleRes: Int, valueText: String? = null, onClick: Task? = null) :
        this(id, titleRes, valueText, null, null, onClick)

    constructor(key: String, titleResId: Int, subtitleResId: Int?, iconResId: Int?, onClick: Task?) :
        this(key, titleResId, null, iconResId, subtitleResId, onClick)

    @JvmField
    val task: Task? = action

    override fun equals(other: Any?): Boolean =
        other is AboutRow && other.id == id && other.title == title && other.value == value &&
            other.iconRes == iconRes && other.subtitle == subtitle && (other.action == null) == (action == null)

    override fun hashCode(): Int = id.hashCode() * 31 + title
}
