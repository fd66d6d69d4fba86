/*
 * Declares a class joining CompositeBase with two interfaces and no members.
 */
package app.core

class CompositeSource : CompositeBase(), CompositePart, CompositeTrait
