package unnamed

/** A LiveData observer that hands each value to action. */
class LiveDataObserver(action: Any?, kind: Int) : ObserverAdapter(action, kind)
