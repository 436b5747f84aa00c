/*
 * Declares empty composable lambdas for top app bar slots: one is row-scoped, two have no scope,
 * and none draws anything.
 */
package com.dalnerix.android.libs.apptoolkit.core.ui.components.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val topAppBarRowLambda: @Composable RowScope.() -> Unit = @Composable {
}

internal val topAppBarEmptyLambda: @Composable () -> Unit = @Composable {
}

internal val topAppBarSecondEmptyLambda: @Composable () -> Unit = @Composable {
}
