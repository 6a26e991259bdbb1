/*
 * Marks a type that carries named arguments in a mutable map whose values may be null.
 */
package app.core.navigation.arguments

interface ArgumentsHolder<T> {
    val arguments: MutableMap<String, Any?>
}
