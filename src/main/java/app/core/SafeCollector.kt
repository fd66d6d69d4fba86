/*
 * Collects upstream through an owner-tagged wrapper and swallows only the abort exceptions that
 * name that wrapper.
 */
package app.core

@HookTarget
class SafeCollector(private val upstream: FlowCollector<*>) : FlowCollector<Any?> {

    public override suspend fun collect(collector: ValueSink) {
        // A fresh wrapper per collect lets nested collectors tell their own aborts apart.
        val ownerCollector = OwnedCollector(collector)
        try {
            upstream.collect(ownerCollector)
        } catch (e: CollectorAbortException) {
            // only an abort raised for this collector is swallowed
            if (e.owner !== ownerCollector) {
                throw e
            }
        }
    }
}
