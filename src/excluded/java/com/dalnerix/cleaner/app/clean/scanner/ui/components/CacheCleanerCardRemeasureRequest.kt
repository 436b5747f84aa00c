/*
 * Requests a remeasure: flipping the flag always yields a new value for the measure policy to
 * observe, and the constraint set is marked as changed at the same time.
 */
package com.dalnerix.cleaner.app.clean.scanner.ui.components

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class CacheCleanerCardRemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override operator fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Ensure we mark the ConstraintSet as dirty
        constraintSet.knownDirty = true
    }
}
