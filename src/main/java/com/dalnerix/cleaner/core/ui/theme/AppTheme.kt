/*
 * Reads three settings from CommonDataStore as Compose state, so saving any of them recomposes the
 * theme with new colours. Until each flow emits, the initial values apply. For example, a user who
 * saved "light" is shown the system theme for the first frames, with dynamic colours on and AMOLED
 * off.
 */
package com.dalnerix.cleaner.core.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.dalnerix.android.libs.apptoolkit.data.datastore.CommonDataStore

/**
 * Follows the saved theme mode, dynamic colours (Android 12 and later) and, on dark, AMOLED black.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val context = LocalContext.current
    val dataStore = CommonDataStore.getInstance(context)
    val themeMode by dataStore.themeMode.collectAsState(initial = "follow_system")
    val amoledMode by dataStore.amoledMode.collectAsState(initial = false)
    val dynamicColors by dataStore.dynamicColors.collectAsState(initial = true)
    // Any value other than "dark" or "light", including the initial "follow_system", follows the
    // system setting.
    val darkTheme = when (themeMode) {
        "dark" -> true
        "light" -> false
        else -> isSystemInDarkTheme()
    }
    val colorScheme = when {
        // Dynamic schemes need API 31 (S). Older devices get the fixed schemes even when
        // dynamicColors is on.
        dynamicColors && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        darkTheme -> darkColorScheme()
        else -> lightColorScheme()
    }
    MaterialTheme(
        colorScheme = if (darkTheme && amoledMode) colorScheme.copy(background = Color.Black, surface = Color.Black) else colorScheme,
        content = content
    )
}
