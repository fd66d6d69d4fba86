/*
 * Puts the flag, database host, names and callable into one block and returns a flow built on that
 * block.
 */
package app.core

import java.util.concurrent.Callable

@Documented2
class FlowBuilders {
    @HookTarget
    companion object {
        @JvmStatic
        fun <T> flowOf(database: DatabaseHost, flag: Boolean, names: Array<String>, callable: Callable<T>): FlowCollector<T> {
            val body = CallableFlowBlock(flag, database, names, callable, null)
            return BlockFlow(body)
        }
    }
}
