/*
 * Supplies its Random by reading randomHolder on each access.
 */
package app.core

import java.util.Random

class RandomProvider : RandomWrapper() {
    @JvmField
    val randomHolder = RandomThreadLocal()

    override val impl: Random
        get() = randomHolder.get()
}
