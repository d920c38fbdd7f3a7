package unnamed

import androidx.lifecycle.viewmodel.CreationExtras

/** What a saved-state handle is created from: the ViewModel's creation extras. */
class TransformOptions(@JvmField val extras: CreationExtras)
