/*
 * Adds a side effect and nothing else: a coroutine watches the pager's page and plays a haptic
 * tick on each change.
 */
package com.dalnerix.android.libs.apptoolkit.core.ui.components.modifiers

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import kotlinx.coroutines.flow.drop

/**
 * Gives a haptic tick each time the pager's current page changes; the first page gives none.
 */
fun Modifier.hapticPagerSwipe(pagerState: PagerState): Modifier = composed {
    val haptic = LocalHapticFeedback.current
    // Restarts the watcher when the pager state or the haptic instance changes.
    LaunchedEffect(pagerState, haptic) {
        // drop(1) skips the value snapshotFlow emits at start; snapshotFlow skips repeated values,
        // so each real page change gives one tick.
        snapshotFlow { pagerState.currentPage }.drop(1).collect {
            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
    }
    // The returned modifier adds no drawing or layout.
    this
}
