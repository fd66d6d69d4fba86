/*
 * Builds, for each select clause, a cancel callback bound to the given owner, which releases that
 * owner from the shared select instance.
 */
package app.core

class CancelHandlerFactory(private val selectInstance: SelectInstance) :
    ConstructorSupplier<(Throwable) -> Unit>(3), (SelectClause<*>, Any?, Any?) -> (Throwable) -> Unit {
    override fun invoke(selectClause: SelectClause<*>, owner: Any?, block: Any?): (Throwable) -> Unit =
        CancelHandler(selectInstance, owner)

    private class CancelHandler(
        private val selectInstance: SelectInstance,
        private val owner: Any?
    ) : ConstructorSupplier<Unit>(1), (Throwable) -> Unit {

        override fun invoke(cause: Throwable) {
            // Any cause leads to the same release call.
            selectInstance.release(owner)
        }
    }
}
