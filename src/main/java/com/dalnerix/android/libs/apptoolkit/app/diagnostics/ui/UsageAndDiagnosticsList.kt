/*
 * Renders a scrollable consent settings screen. It reads five consent flags from the shared data
 * store as Compose state, which drive a master usage-and-diagnostics switch, a collapsible group
 * of four detailed consent toggles and a closing description. Each toggle writes its new value to
 * the store in a coroutine, and the switches show it once the collected flow emits. The four
 * detailed toggles also send all four flags to ConsentManagerHelper after saving. Each flag
 * defaults to on in non-debug builds and off in debug builds.
 */
package com.dalnerix.android.libs.apptoolkit.app.diagnostics.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material.icons.outlined.Analytics
import androidx.compose.material.icons.outlined.Campaign
import androidx.compose.material.icons.outlined.Storage
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.dalnerix.android.libs.apptoolkit.app.diagnostics.ui.components.ConsentSectionHeader
import com.dalnerix.android.libs.apptoolkit.app.diagnostics.ui.components.ConsentToggleCard
import com.dalnerix.android.libs.apptoolkit.app.diagnostics.ui.components.ExpandableConsentSectionHeader
import com.dalnerix.android.libs.apptoolkit.app.settings.utils.providers.BuildInfoProvider
import com.dalnerix.android.libs.apptoolkit.core.ui.components.preferences.SwitchCardItem
import com.dalnerix.android.libs.apptoolkit.core.ui.components.spacers.SmallVerticalSpacer
import com.dalnerix.android.libs.apptoolkit.core.utils.constants.ui.SizeConstants
import com.dalnerix.android.libs.apptoolkit.core.utils.helpers.ConsentManagerHelper
import com.dalnerix.android.libs.apptoolkit.data.datastore.CommonDataStore
import com.dalnerix.cleaner.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * paddingValues becomes the list's content padding, and configProvider is read only for
 * isDebugBuild, which picks the default of every flag.
 */
@Composable
fun UsageAndDiagnosticsList(
    paddingValues: PaddingValues, configProvider: BuildInfoProvider
) {
    val context: Context = LocalContext.current
    // Looked up from the current context each time this function recomposes.
    val dataStore: CommonDataStore = CommonDataStore.getInstance(context)
    // Save coroutines run in this composition-bound scope, so any still running are cancelled when
    // the screen leaves composition.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    // The same value is both the store default and the state's initial value until the flow first
    // emits. For example, in a debug build isDebugBuild is true, so the switch starts off and
    // stays off unless a stored true arrives.
    val usageAndDiagnosticsConsentState: State<Boolean> = dataStore.usageAndDiagnostics(
        default = !configProvider.isDebugBuild
    ).collectAsState(initial = !configProvider.isDebugBuild)
    // The next four states follow the same default rule and feed the four detailed toggles and the
    // defaults of updateAllConsents.
    val analyticsConsentState: State<Boolean> = dataStore.analyticsConsent(default = !configProvider.isDebugBuild).collectAsState(initial = !configProvider.isDebugBuild)
    val adStorageConsentState: State<Boolean> = dataStore.adStorageConsent(default = !configProvider.isDebugBuild).collectAsState(initial = !configProvider.isDebugBuild)
    val adUserDataConsentState: State<Boolean> = dataStore.adUserDataConsent(default = !configProvider.isDebugBuild).collectAsState(initial = !configProvider.isDebugBuild)
    val adPersonalizationConsentState: State<Boolean> = dataStore.adPersonalizationConsent(default = !configProvider.isDebugBuild).collectAsState(initial = !configProvider.isDebugBuild)

    // Held with remember only, so the advanced section starts collapsed each time this composable
    // enters composition.
    val advancedExpanded: MutableState<Boolean> = remember { mutableStateOf(value = false) }

    // Pushes the consent choices to the consent manager. The toggle that changed passes its new
    // value, because its collected state may not have received the saved value yet.
    fun updateAllConsents(
        analyticsStorage: Boolean = analyticsConsentState.value,
        adStorage: Boolean = adStorageConsentState.value,
        adUserData: Boolean = adUserDataConsentState.value,
        adPersonalization: Boolean = adPersonalizationConsentState.value
    ) {
        // Parameters that were not passed take the collected state value at call time. For
        // example, switching ad storage off sends adStorage = false with the other three as
        // currently shown.
        ConsentManagerHelper.updateConsent(
            analyticsStorage = analyticsStorage,
            adStorage = adStorage,
            adUserData = adUserData,
            adPersonalization = adPersonalization
        )
    }

    // Item order is fixed: master switch, section header, animated detailed toggles, then the
    // description text.
    LazyColumn(
        modifier = Modifier.fillMaxSize(), contentPadding = paddingValues
    ) {
        item {
            // It receives the State object itself rather than its value. Unlike the four detailed
            // toggles, its handler only saves and does not call updateAllConsents.
            SwitchCardItem(
                title = stringResource(id = R.string.usage_and_diagnostics),
                isChecked = usageAndDiagnosticsConsentState,
                onCheckedChange = { isChecked: Boolean ->
                    coroutineScope.launch {
                        // The switch reflects the change only after the store emits the saved
                        // value through the collected state.
                        dataStore.saveUsageAndDiagnostics(newStatus = isChecked)
                    }
                })
        }
        item {
            // Tapping the header inverts advancedExpanded, which both this header and the
            // AnimatedVisibility below read.
            ExpandableConsentSectionHeader(
                title = stringResource(id = R.string.advanced_privacy_settings),
                expanded = advancedExpanded.value,
                onToggle = { advancedExpanded.value = !advancedExpanded.value })
        }
        item {
            // Expands downward from the top edge and shrinks back toward it. The item stays in the
            // list even when collapsed.
            AnimatedVisibility(
                visible = advancedExpanded.value,
                enter = expandVertically(expandFrom = Alignment.Top),
                exit = shrinkVertically(shrinkTowards = Alignment.Top)
            ) {
                // Horizontal padding here indents the detailed toggles relative to the full-width
                // master switch.
                Column(modifier = Modifier.padding(horizontal = SizeConstants.SmallSize)) {
                    ConsentSectionHeader(title = stringResource(id = R.string.consent_category_analytics_title))
                    ConsentToggleCard(
                        title = stringResource(id = R.string.consent_analytics_storage_title),
                        description = stringResource(id = R.string.consent_analytics_storage_description),
                        isChecked = analyticsConsentState.value,
                        icon = Icons.Outlined.Analytics,
                        onCheckedChange = { isChecked ->
                            coroutineScope.launch {
                                // The save comes first and the consent update runs after it
                                // finishes, in the same coroutine.
                                dataStore.saveAnalyticsConsent(newStatus = isChecked)
                                // Passing isChecked explicitly keeps the collected state, which
                                // may still hold the old value, from sending the previous choice.
                                updateAllConsents(analyticsStorage = isChecked)
                            }
                        })
                    SmallVerticalSpacer()
                    ConsentSectionHeader(title = stringResource(id = R.string.consent_category_advertising_title))
                    ConsentToggleCard(
                        title = stringResource(id = R.string.consent_ad_storage_title),
                        description = stringResource(id = R.string.consent_ad_storage_description),
                        isChecked = adStorageConsentState.value,
                        icon = Icons.Outlined.Storage,
                        onCheckedChange = { isChecked ->
                            coroutineScope.launch {
                                // Same save-then-update order as the analytics toggle, with only
                                // adStorage overridden.
                                dataStore.saveAdStorageConsent(newStatus = isChecked)
                                updateAllConsents(adStorage = isChecked)
                            }
                        })
                    SmallVerticalSpacer()
                    ConsentToggleCard(
                        title = stringResource(id = R.string.consent_ad_user_data_title),
                        description = stringResource(id = R.string.consent_ad_user_data_description),
                        isChecked = adUserDataConsentState.value,
                        icon = Icons.AutoMirrored.Outlined.Send,
                        onCheckedChange = { isChecked ->
                            coroutineScope.launch {
                                // Only adUserData is overridden, and the other three flags come
                                // from their collected states.
                                dataStore.saveAdUserDataConsent(newStatus = isChecked)
                                updateAllConsents(adUserData = isChecked)
                            }
                        })
                    SmallVerticalSpacer()
                    ConsentToggleCard(
                        title = stringResource(id = R.string.consent_ad_personalization_title),
                        description = stringResource(id = R.string.consent_ad_personalization_description),
                        isChecked = adPersonalizationConsentState.value,
                        icon = Icons.Outlined.Campaign,
                        onCheckedChange = { isChecked ->
                            coroutineScope.launch {
                                // Only adPersonalization is overridden in the update that follows.
                                dataStore.saveAdPersonalizationConsent(newStatus = isChecked)
                                updateAllConsents(adPersonalization = isChecked)
                            }
                        })
                }
            }
        }
        item {
            // Explanatory text placed last, after the collapsible section, so it appears below the
            // toggles whether the section is open or closed.
            Text(
                text = stringResource(id = R.string.usage_and_diagnostics_description),
                modifier = Modifier.padding(
                    horizontal = SizeConstants.LargeSize,
                    vertical = SizeConstants.SmallSize
                ),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
