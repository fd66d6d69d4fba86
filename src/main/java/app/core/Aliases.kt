package app.core

/*
 * Names under which this package uses kotlin and kotlinx types that serve unchanged.
 */
typealias TaskScope = kotlinx.coroutines.CoroutineScope

/**
 * The sending and receiving sides of the same coroutine channel types.
 */
typealias ElementSink<E> = kotlinx.coroutines.channels.SendChannel<E>

typealias ElementChannel<E> = kotlinx.coroutines.channels.ReceiveChannel<E>

typealias BufferPolicy = kotlinx.coroutines.channels.BufferOverflow

/**
 * Keeps IndexedValue's index and value pair unchanged.
 */
typealias IndexedItem<T> = IndexedValue<T>

typealias ItemSequence<T> = Sequence<T>

typealias EnumEntryView<E> = List<E>

typealias MContext = android.content.Context

/**
 * The one shared empty list.
 */
val EmptyItemList: List<Nothing> = emptyList()
