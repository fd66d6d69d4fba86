/*
 * Defines a callback that carries a task context and receives a result.
 */
package app.core

@ConstructorAnnotation
interface Continuation2<in T> {
    val context: TaskContext

    fun resumeWith(result: Any?)
}
