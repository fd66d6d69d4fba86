package app.core

/**
 * Base of the function objects in this package; [arity] is the number of arguments their
 * invoke takes.
 */
abstract class ConstructorSupplier<out R>(val arity: Int)
