package app.core

@HookTarget
class EmptyFlow : FlowCollector<IndexedItem<Any?>> {
    override suspend fun collect(collector: ValueSink) {
        // A fresh holder per collect, so separate collections share no halt state.
        val halt = Holders.ValueHolder()
        throw NullPointerException()
    }
}
