/*
 * Defines a channel interface joining a task scope with an element sink.
 */
package app.core

interface ReceiveChannel<E> : TaskScope, ElementSink<E> {
    fun getChannel(): ElementSink<*>

    @GeneratedClass
    companion object
}
