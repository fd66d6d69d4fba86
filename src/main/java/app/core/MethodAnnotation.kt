package app.core

/**
 * BINARY retention keeps it in class files but hides it from reflection.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
@MetaAnnotation
@MethodMetaAnnotation
annotation class MethodAnnotation
