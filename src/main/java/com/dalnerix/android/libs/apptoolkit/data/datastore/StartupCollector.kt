/*
 * Turns each Preferences snapshot into a first-launch flag for the wrapped collector.
 */
package com.dalnerix.android.libs.apptoolkit.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class StartupCollector(
    private val collector: FlowCollector<Boolean>,
    private val store: CommonDataStore,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Both a missing key and a stored true count as first launch; only a stored false ends it.
        val isFirstLaunch: Boolean = value[store.startupKey] != false
        collector.emit(isFirstLaunch)
    }
}
