package entity

/** One player kernel in the kernel choice list. */
data class PlayerCoreItem(val name: String, var isSelected: Boolean)
