/*
 * Sends on from the given channel only the first element seen for each key the selector returns.
 */
package app.core

import java.util.HashSet

suspend inline fun ReceiveChannel<Any?>.distinctByCollector(
    receiver: ElementChannel<Any?>,
    selector: suspend (Any?) -> Any?
) {
    val set = HashSet<Any?>()
    val iterator = receiver.iterator()
    while (iterator.hasNext()) {
        val element = iterator.next()

        val key = selector(element)

        // Keys are compared by equals and hashCode, so a null key also passes once.
        if (!set.contains(key)) {

            send(element)
            set.add(key)
        }
    }
}
