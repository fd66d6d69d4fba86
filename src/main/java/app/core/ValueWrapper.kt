/*
 * Declares a type mapping from any value to any value, with no members.
 */
package app.core

@HookTarget
class ValueWrapper : TypeMapping<Any?, Any?>
