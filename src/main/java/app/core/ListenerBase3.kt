/*
 * Declares an open listener class that adds nothing to ListenerBase.
 */
package app.core

@HookTarget
open class ListenerBase3() : ListenerBase()
