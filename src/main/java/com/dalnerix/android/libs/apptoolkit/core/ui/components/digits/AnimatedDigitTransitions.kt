/*
 * Holds the two content transforms that AnimatedDigit uses. Each pairs a vertical slide with a
 * fade of the same length, and the two differ only in direction.
 */
package com.dalnerix.android.libs.apptoolkit.core.ui.components.digits

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.ui.unit.IntOffset

object AnimatedDigitTransitions {

    /**
     * Both the slide and fade specs use this value in milliseconds, so movement and fading finish
     * together.
     */
    private const val DURATION = 400

    private val slideSpec = tween<IntOffset>(DURATION)
    private val fadeSpec = tween<Float>(DURATION)

    /**
     * The new content starts one full height above and slides down, while the old content slides
     * down out of view. It is built on first access.
     */
    val increase: ContentTransform by lazy {
        (slideInVertically(animationSpec = slideSpec) { -it } +
                fadeIn(animationSpec = fadeSpec)) togetherWith
                (slideOutVertically(animationSpec = slideSpec) { it } +
                        fadeOut(animationSpec = fadeSpec))
    }

    /**
     * Mirror of increase: the new content rises from one full height below, while the old content
     * exits upward.
     */
    val decrease: ContentTransform by lazy {
        (slideInVertically(animationSpec = slideSpec) { it } +
                fadeIn(animationSpec = fadeSpec)) togetherWith
                (slideOutVertically(animationSpec = slideSpec) { -it } +
                        fadeOut(animationSpec = fadeSpec))
    }
}
