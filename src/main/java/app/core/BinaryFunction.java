package app.core;

import kotlin.jvm.functions.Function2;

/**
 * A two-argument function that Java implements through the raw invoke(Object, Object).
 */
@SuppressWarnings("rawtypes")
interface BinaryFunction<P1, P2, R> extends Function2 {
}
