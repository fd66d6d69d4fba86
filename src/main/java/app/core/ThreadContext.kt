/*
 * Saves and restores per-element state for the ContextElements of a TaskContext by folding over
 * the context with three step functions. updateThreadContext counts the elements, then returns a
 * marker for none, the lone element's saved state for one, or a ThreadState pairing each element
 * with its saved value for several. restoreThreadContext takes that returned value and undoes it
 * through the same three cases, so it needs the same context.
 */
package app.core

/**
 * Saves and restores the state of the [ContextElement]s found in a [TaskContext].
 */
class ThreadContext {

    /**
     * A fold step giving 0 for no ContextElements, the element itself for one, and an Int count
     * for two or more.
     */
    private object ElementCounter : ConstructorSupplier<Any?>(2), (Any?, TaskContext.Element) -> Any? {
        override fun invoke(state: Any?, element: TaskContext.Element): Any? {
            if (element is ContextElement<*>) {
                val integer = state as? Int // null once a single element stands in for the count
                // With two elements, 0 becomes the first element, and then the non-Int state gives
                // 1, so the result is 2.
                val i = integer ?: 1
                return if (i == 0) element else i + 1 // a lone element is kept itself, more are counted
            }
            return state
        }
    }

    /**
     * Used only in the single-element case, this returns the first ContextElement in fold order
     * and keeps it once found.
     */
    private object FirstElementFinder : ConstructorSupplier<ContextElement<*>>(2), (ContextElement<*>?, TaskContext.Element) -> ContextElement<*>? {
        override fun invoke(found: ContextElement<*>?, element: TaskContext.Element): ContextElement<*>? {
            if (found != null) return found
            return element as? ContextElement<*>
        }
    }

    private object ElementAppender : ConstructorSupplier<ThreadState>(2), (ThreadState, TaskContext.Element) -> ThreadState {
        override fun invoke(state: ThreadState, element: TaskContext.Element): ThreadState {
            if (element is ContextElement<*>) {
                // Each saved value goes in the same slot as its element, so restoreThreadContext
                // can pair them by index.
                state.values[state.index] = element.updateState(state.context)
                state.elements[state.index++] = element
            }
            return state
        }
    }

    companion object {
        @JvmField
        val NO_THREAD_ELEMENTS = MarkerSymbol("NO_THREAD_ELEMENTS")
        @JvmField
        val countElements: (Any?, TaskContext.Element) -> Any? = ElementCounter
        @JvmField
        val findFirstElement: (ContextElement<*>?, TaskContext.Element) -> ContextElement<*>? = FirstElementFinder
        @JvmField
        val appendElement: (ThreadState, TaskContext.Element) -> ThreadState = ElementAppender

        /**
         * Updates thread context elements.
         */
        @JvmStatic
        fun updateThreadContext(context: TaskContext, oldState: Any?): Any? {
            // A null oldState triggers counting, while a non-null value such as an earlier count
            // skips it.
            val state = oldState ?: context.fold(0, countElements)
            return when {
                state === 0 -> NO_THREAD_ELEMENTS // the context has no such elements
                // The count goes into ThreadState, and appendElement fills it one slot per element
                // in fold order.
                state is Int -> context.fold(ThreadState(state, context), appendElement)
                else -> (state as ContextElement<Any?>).updateState(context)
            }
        }

        /**
         * Restores thread context elements.
         */
        @JvmStatic
        fun restoreThreadContext(context: TaskContext, oldState: Any?) {
            when {
                oldState === NO_THREAD_ELEMENTS -> return // nothing was saved
                oldState is ThreadState -> {
                    // restored in reverse order of saving
                    val elements = oldState.elements
                    // With three elements, slots 2, 1 and then 0 are restored.
                    for (i in elements.size - 1 downTo 0) {
                        (elements[i] as ContextElement<Any?>).restoreState(oldState.values[i])
                    }
                }
                else -> {
                    (context.fold(null, findFirstElement) as ContextElement<Any?>).restoreState(oldState)
                }
            }
        }
    }
}
