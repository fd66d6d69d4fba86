/*
 * Wraps an array of enum constants in an entry list view.
 */
package app.core

@HookTarget
class EnumConverter {
    companion object {
        @JvmStatic
        fun fromEnums(es: Array<Enum<*>>): EnumEntryView<*> {return EnumEntryList(es)}
    }
}
