/*
 * Measures and places the card's children through a Measurer2, using the given constraint set and
 * optimization level. The map is filled by performMeasure and then read by performLayout in the
 * placement block, so both steps must share the same map and measurables.
 */
package com.dalnerix.cleaner.app.clean.scanner.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class CacheCleanerCardMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val map = LinkedHashMap<Measurable, Placeable>()
        // Read only for snapshot tracking: a write to this state, or to the remeasure flag read
        // below, makes Compose run this measure again.
        contentTracker.value
        val measureResult = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            map,
            optimizationLevel
        )
        remeasureRequesterState.value
        return layout(
            measureResult.width,
            measureResult.height
        ) {
            measurer.performLayout(this, measurables, map)
        }
    }
}
