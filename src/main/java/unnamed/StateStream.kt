package unnamed

import kotlinx.coroutines.flow.StateFlow

/** The folder source's observable states. */
typealias StateStream = StateFlow<*>
