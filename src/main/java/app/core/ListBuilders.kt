/*
 * Copies a sequence into a list: an empty sequence yields EmptyItemList, one element a singleton
 * list, and more an ArrayList.
 */
package app.core

import java.util.ArrayList
import java.util.Collections

class ListBuilders : SequenceFunctions() {
    companion object {
        @JvmStatic
        fun <T: Any> collectToList(source: ItemSequence<T>): List<T>{
            val iterator = source.iterator()
            if (!iterator.hasNext()) return EmptyItemList
            val first = iterator.next()
            // A second element decides the case, so a single item never allocates an ArrayList.
            if (!iterator.hasNext()) return Collections.singletonList(first)
            val list = ArrayList<T>()
            list.add(first)
            while (iterator.hasNext()) list.add(iterator.next())
            return list
        }
    }
}
