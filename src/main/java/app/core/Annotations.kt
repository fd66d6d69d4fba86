package app.core

/**
 * Marker annotations that carry no elements; nothing reads them at run time.
 */
annotation class HookTarget

annotation class ConstructorAnnotation

annotation class ExceptionAnnotation

annotation class Documented2

annotation class GeneratedClass

annotation class BuilderMethod

annotation class MetaAnnotation

annotation class MethodMetaAnnotation

/**
 * Class targets only, so placing these on a function or property does not compile.
 */
@Target(AnnotationTarget.CLASS)
annotation class Marker5

@Target(AnnotationTarget.CLASS)
annotation class KotlinGenerated

/**
 * Functions and parameters only; these markers add no null checks of their own.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
annotation class NonNullMarker

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
annotation class NullableMarker

/**
 * Where a continuation class came from: class [c], file [f], lines [l] and method [m].
 */
@Target(AnnotationTarget.CLASS)
annotation class DebugInfo(val c: String = "", val f: String = "", val l: IntArray = [], val m: String = "")
