package app.core

/**
 * Holds the constraint an [Item] is matched by.
 */
class ConditionHolder {
    @JvmField
    var constraint: ConstraintEncoder? = null
}

enum class MatchMode { Any }

enum class Comparison { Equals }

/**
 * A constraint on a value: [value] compared by [comparison], negated when [negate] is set.
 */
class ConstraintEncoder(
    @JvmField val value: String,
    @JvmField val comparison: Comparison,
    @JvmField val negate: Boolean
)
