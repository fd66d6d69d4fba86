package app.core;

/**
 * Made once when the typeface helper has looked up its members; it holds nothing.
 */
final class TypefaceMembersFound {
}
