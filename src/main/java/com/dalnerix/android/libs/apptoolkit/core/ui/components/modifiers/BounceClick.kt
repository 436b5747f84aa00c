/*
 * Builds the modifier with composed, so each element gets its own pressed state, animation and
 * preference read.
 */
package com.dalnerix.android.libs.apptoolkit.core.ui.components.modifiers

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import com.dalnerix.android.libs.apptoolkit.data.datastore.CommonDataStore

/**
 * Shrinks the element while it is pressed. It only watches the touches, so the element's own
 * click still runs. A saved false for bouncy buttons turns it off.
 */
fun Modifier.bounceClick(): Modifier = composed {
    // True until the stored value arrives, so bounce is on by default.
    val bouncyButtons by CommonDataStore.getInstance(LocalContext.current).bouncyButtons.collectAsState(initial = true)
    var pressed by remember { mutableStateOf(false) }
    // Example: while pressed with bounce on, the scale animates to 0.9, which is 90% size; on
    // release, or with bounce off, it animates back to 1.
    val scale by animateFloatAsState(targetValue = if (pressed && bouncyButtons) 0.9f else 1f, label = "bounceClick")
    // graphicsLayer scales only the drawing, so layout size and neighbours do not move.
    graphicsLayer {
        scaleX = scale
        scaleY = scale
    }.pointerInput(Unit) {
        // Restarts for every new press; pointerInput keyed on Unit keeps this loop across
        // recompositions.
        awaitEachGesture {
            // requireUnconsumed = false still sees a down that the element's click handling
            // consumed.
            awaitFirstDown(requireUnconsumed = false)
            pressed = true
            // Returns on release or on cancellation, so pressed always resets.
            waitForUpOrCancellation()
            pressed = false
        }
    }
}
