package unnamed

/** DARK: light icons on a dark bar; LIGHT: dark icons. */
enum class SystemBarsStyle { DARK, LIGHT }
