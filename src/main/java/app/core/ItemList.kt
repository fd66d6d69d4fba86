/*
 * Extends ArrayList with a builder that creates, configures and appends an item, while every other
 * override defers to ArrayList.
 */
package app.core

class ItemList : ArrayList<Item> {
    constructor() : super()
    constructor(collection: Collection<Item>) : super(collection)
    constructor(i: Int) : super(i)
    @BuilderMethod
    private fun add(block: (Item) -> Unit): ItemList {
        val item = Item()
        // The block runs before appending, so the item joins the list already configured, and
        // returning this allows chained calls.
        block(item)
        add(item)
        return this
    }

    override val size: Int
        get() = super.size

    override fun contains(item: Item): Boolean = super.contains(item)

    override fun indexOf(item: Item): Int = super.indexOf(item)

    override fun lastIndexOf(item: Item): Int = super.lastIndexOf(item)

    override fun remove(item: Item): Boolean = super.remove(item)

    override fun removeAt(i: Int): Item = super.removeAt(i)

}
