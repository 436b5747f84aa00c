/*
 * Maps each Preferences snapshot to the stored theme mode string and emits it downstream.
 */
package com.dalnerix.android.libs.apptoolkit.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class ThemeModeCollector(
    private val collector: FlowCollector<String?>,
    private val store: CommonDataStore,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key falls back to "follow_system", so null is never emitted even though the
        // collector accepts it.
        val mode: String = value[store.themeModeKey] ?: "follow_system"
        collector.emit(mode)
    }
}
