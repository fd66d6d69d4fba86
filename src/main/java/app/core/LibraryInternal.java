package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a class for library use only.
 */
@Target(ElementType.TYPE)
public @interface LibraryInternal {}
