/*
 * Tests two characters for equality, optionally ignoring case.
 */
package app.core

@HookTarget
open class CharComparator : CharBase() {
    companion object {
        @JvmStatic
        fun equalsIgnoreCase(c1: Char, c2: Char, ignoreCase: Boolean): Boolean {
            if (c1 == c2) return true
            if (!ignoreCase) return false
            val uc1 = c1.uppercaseChar()
            val uc2 = c2.uppercaseChar()
            // Lowercasing the uppercase forms also matches letters whose uppercase forms differ.
            return uc1 == uc2 || uc1.lowercaseChar() == uc2.lowercaseChar()
        }
    }
}
