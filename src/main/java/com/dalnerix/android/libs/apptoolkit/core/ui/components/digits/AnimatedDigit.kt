/*
 * Shows one character that animates whenever it changes. It picks the transition from
 * AnimatedDigitTransitions by comparing the new character with the old one, then draws it with the
 * given color and style.
 */
package com.dalnerix.android.libs.apptoolkit.core.ui.components.digits

import androidx.compose.animation.AnimatedContent
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

@Composable
fun AnimatedDigit(
    digit: Char,
    color: Color = LocalContentColor.current,
    style: TextStyle = MaterialTheme.typography.headlineSmall
) {
    AnimatedContent(
        targetState = digit,
        transitionSpec = {
            if (targetState > initialState) {
                // Chars compare by character code, so '7' replacing '3' picks increase. Any change
                // that is not greater, including a move to a lower code, falls to decrease.
                AnimatedDigitTransitions.increase
            } else {
                AnimatedDigitTransitions.decrease
            }
        }
    ) { character ->
        CompositionLocalProvider(LocalContentColor provides color) {
            // When the style leaves fontWeight unset, the theme's headlineSmall weight is used
            // instead.
            Text(
                text = character.toString(),
                fontWeight = style.fontWeight
                    ?: MaterialTheme.typography.headlineSmall.fontWeight,
                style = style
            )
        }
    }
}
