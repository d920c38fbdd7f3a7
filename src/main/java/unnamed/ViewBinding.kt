package unnamed

/**
 * The app's view-binding type: a binding exposes its root view (getRoot()).
 */
interface ViewBinding : androidx.viewbinding.ViewBinding
