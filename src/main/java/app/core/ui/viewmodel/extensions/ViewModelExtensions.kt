/*
 * Flags any ArgumentsHolder's arguments map by setting "isViewModel" to true.
 */
package app.core.ui.viewmodel.extensions

import app.core.navigation.arguments.ArgumentsHolder

fun ArgumentsHolder<*>.setIsViewModel() {
    // Overwrites any earlier value stored under this key.
    arguments["isViewModel"] = true
}
