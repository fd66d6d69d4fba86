package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a type kept only for older callers.
 */
@Target(ElementType.TYPE)
public @interface DeprecatedAnnotation {}
