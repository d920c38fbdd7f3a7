package unnamed

import androidx.lifecycle.Observer

/**
 * A LiveData observer and a one-argument function that hands each value to its action: a
 * function, a Mapper, a ValueFunction, or (for the bound-method form) the named one-argument
 * method of receiver. As a player event listener, every event is ignored unless a subclass
 * overrides it.
 */
open class ObserverAdapter() : Observer<Any?>, (Any?) -> Unit {
    private var action: Any? = null
    private var methodName: String? = null

    constructor(action: Any?, kind: Number) : this() {
        this.action = action
    }

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Byte,
    ) : this() {
        this.action = receiver
        this.methodName = name
    }

    override fun onChanged(value: Any?) {
        invoke(value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val target = action ?: return
        val name = methodName
        when {
            name != null -> target.javaClass.methods.first { it.name == name && it.parameterCount == 1 }.invoke(target, value)
            target is Function1<*, *> -> (target as (Any?) -> Any?).invoke(value)
            else -> {
                // A Mapper (map), a ValueFunction (apply) or any other one-argument action.
                val method = target.javaClass.methods.firstOrNull {
                    it.parameterCount == 1 && (it.name == "map" || it.name == "apply" || it.name == "invoke" || it.name == "call")
                } ?: throw IllegalStateException("no action for ${target.javaClass.name}")
                method.invoke(target, value)
            }
        }
    }

    open fun onStart(msg: String?, vararg objects: Any?) {}

    open fun onReady(msg: String?, vararg objects: Any?) {}

    open fun onInfo(msg: String?, vararg objects: Any?) {}

    open fun onUpdate(msg: String?, vararg objects: Any?) {}

    open fun onNotice(msg: String?, vararg objects: Any?) {}

    open fun onError(msg: String?, vararg objects: Any?) {}
}
