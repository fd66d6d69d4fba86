package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a class that reaches hidden platform members.
 */
@Target(ElementType.TYPE)
public @interface UsesHiddenApi {}
