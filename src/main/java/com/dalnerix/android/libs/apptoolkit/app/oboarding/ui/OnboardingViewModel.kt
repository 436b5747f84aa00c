/*
 * Holds the onboarding page index as Compose state, so composables reading it recompose.
 */
package com.dalnerix.android.libs.apptoolkit.app.oboarding.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

/**
 * Keeps the current page across configuration changes.
 */
class OnboardingViewModel : ViewModel() {
    /**
     * Snapshot-backed Int that starts at page 0.
     */
    var currentTabIndex: Int by mutableIntStateOf(0)
}
