/*
 * A marker interface with no members; implementing it adds no behaviour by itself.
 */
package common.callback

interface ExitCallback
