/*
 * Lets the user pick a theme mode and the AMOLED option by reading and writing the shared
 * CommonDataStore directly. Each choice launches a save in a scope tied to this composition.
 * Nothing is held locally: the radio buttons and the switch change only when the datastore flows
 * emit the saved value. The stored mode strings must match the keys in the list used here.
 */
package com.dalnerix.android.libs.apptoolkit.app.oboarding.ui.components.pages

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import com.dalnerix.android.libs.apptoolkit.core.ui.components.preferences.SwitchCardItem
import com.dalnerix.android.libs.apptoolkit.core.ui.components.spacers.ButtonIconSpacer
import com.dalnerix.android.libs.apptoolkit.core.utils.constants.ui.SizeConstants
import com.dalnerix.android.libs.apptoolkit.data.datastore.CommonDataStore
import com.dalnerix.cleaner.R
import kotlinx.coroutines.launch

/**
 * Theme mode and AMOLED choice; both are saved at once and the app theme follows them.
 */
@Composable
fun ThemeOnboardingPageTab() {
    // getInstance returns the process-wide store, built from the application context.
    val dataStore = CommonDataStore.getInstance(LocalContext.current)
    // Leaving the page cancels this scope and any save still running in it.
    val coroutineScope = rememberCoroutineScope()
    // follow_system is selected until the first read arrives; if the flow emits null, no row
    // matches and no radio button is selected.
    val themeMode by dataStore.themeMode.collectAsState(initial = "follow_system")
    // Kept as a State instead of being unwrapped with by, because SwitchCardItem takes a
    // State<Boolean>.
    val amoledMode = dataStore.amoledMode.collectAsState(initial = false)
    // Pairs of stored value and label resource; the first element is what saveThemeMode writes and
    // what themeMode is compared with.
    val modes = listOf(
        "follow_system" to R.string.theme_follow_system,
        "light" to R.string.theme_light,
        "dark" to R.string.theme_dark,
    )
    Column(modifier = Modifier.fillMaxSize()) {
        Text(
            text = stringResource(id = R.string.onboarding_theme_title),
            style = MaterialTheme.typography.headlineSmall,
            modifier = Modifier.padding(SizeConstants.LargeSize)
        )
        // Each row is one selectable with the RadioButton role; tapping it saves that mode.
        modes.forEach { (mode, label) ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(selected = themeMode == mode, role = Role.RadioButton, onClick = {
                        coroutineScope.launch { dataStore.saveThemeMode(mode) }
                    })
                    .padding(horizontal = SizeConstants.LargeSize, vertical = SizeConstants.SmallSize),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null onClick leaves the tap to the row, giving one target per option.
                RadioButton(selected = themeMode == mode, onClick = null)
                ButtonIconSpacer()
                Text(text = stringResource(id = label))
            }
        }
        // The switch flips after saveAmoledMode writes and amoledMode emits the new value.
        SwitchCardItem(
            title = stringResource(id = R.string.theme_amoled),
            isChecked = amoledMode,
            onCheckedChange = { isChecked -> coroutineScope.launch { dataStore.saveAmoledMode(isChecked) } })
    }
}
