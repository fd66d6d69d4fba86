package app.core

@HookTarget
class EmptyFlow(private val upstream: FlowCollector<*>) : FlowCollector<IndexedItem<Any?>> {
    override suspend fun collect(collector: ValueSink) {
        // A fresh holder per collect, so each collection counts its indices from 0.
        val index = Holders.ValueHolder()
        upstream.collect(object : ValueSink {
            override suspend fun emit(value: Any?) = collector.emit(IndexedItem(index.value++, value))
        })
    }
}
