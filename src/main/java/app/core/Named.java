package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a class known by its name.
 */
@Target(ElementType.TYPE)
public @interface Named {}
