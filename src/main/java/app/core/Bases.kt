package app.core

/*
 * Supertypes that add nothing: their subclasses take all behaviour from themselves.
 */
open class ChannelsBase

/**
 * Open with no members, so subclasses gain neither state nor behaviour.
 */
open class CharBase

open class SequenceFunctions

open class ListenerBase

open class ItemBase

open class CompositeBase

interface CompositePart

interface CompositeTrait

interface TypeMapping<A, B>

interface ValueFlow<T>

interface SelectClause<R>
