/*
 * Holds an optional condition and sets its constraint to an equality match on a string.
 */
package app.core

class Item : ItemBase() {
	@JvmField
	var condition: ConditionHolder? = null
	@JvmField
	val matchType: MatchMode = MatchMode.Any

	fun equalsValue(s: String) {
		val mode = Comparison.Equals

		var condition = this.condition
		// Reuses an existing holder, so only its constraint is replaced.
		if (condition == null) {
			condition = ConditionHolder()
		}
		this.condition = condition

		condition.constraint = ConstraintEncoder(s, mode, false)
	}

	companion object
}
