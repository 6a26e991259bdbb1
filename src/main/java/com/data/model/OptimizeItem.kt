/*
 * A labelled step with a mutable completion flag.
 */
package com.data.model

class OptimizeItem(val label: String, var isComplete: Boolean)
