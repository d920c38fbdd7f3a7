package unnamed

/** A firmware check refused: code 1 no version, code 2 already at or above the minimum. */
class ValidationException(@JvmField val code: Int) : Exception("validation failed: $code")
