package app.core

/**
 * Declares no members, constructors beyond the default, or state.
 */
@HookTarget
class Keys4
