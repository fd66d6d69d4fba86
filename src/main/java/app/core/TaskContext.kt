package app.core

/**
 * A set of elements that [fold] visits in the same order on every call.
 */
interface TaskContext {
    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    /**
     * An element is a context that holds only itself.
     */
    interface Element : TaskContext {
        /**
         * A single element visits only itself, so operation is called exactly once.
         */
        override fun <R> fold(initial: R, operation: (R, Element) -> R): R = operation(initial, this)
    }
}

/**
 * An element whose thread state is set by [updateState], which returns the state it replaced,
 * and put back by [restoreState].
 */
interface ContextElement<S> : TaskContext.Element {
    /**
     * Sets this element's state for the thread and returns the old state, which is later passed to
     * restoreState.
     */
    fun updateState(context: TaskContext): S

    fun restoreState(oldState: S)
}

/**
 * The saved states of [n] elements of [context], filled in fold order from [index] 0.
 */
class ThreadState(n: Int, @JvmField val context: TaskContext) {
    /**
     * values[i] holds what elements[i].updateState returned, so both arrays stay aligned by index.
     */
    @JvmField
    val values = arrayOfNulls<Any?>(n)
    @JvmField
    val elements = arrayOfNulls<ContextElement<*>>(n)
    @JvmField
    var index = 0
}

/**
 * A marker value told apart by identity only.
 */
class MarkerSymbol(private val symbol: String) {
    /**
     * Used only for printing. Equality stays identity.
     */
    override fun toString(): String = symbol
}
