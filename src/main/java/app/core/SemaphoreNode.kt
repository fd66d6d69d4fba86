package app.core

/**
 * One segment of a semaphore's waiting queue: [id], the segment before it, and the count of
 * pointers to it.
 */
class SemaphoreNode(@JvmField val id: Long, @JvmField val prev: SemaphoreNode?, @JvmField var pointers: Int)

/**
 * A singleton object that declares no members of its own.
 */
object SemaphoreSupport

/**
 * A reference to a function named by its owner, name and signature (a kotlin function reference).
 */
open class PrologueId(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    kotlin.jvm.internal.FunctionReferenceImpl(arity, owner, name, signature, flags)

