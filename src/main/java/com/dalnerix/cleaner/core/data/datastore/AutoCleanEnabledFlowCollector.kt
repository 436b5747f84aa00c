/*
 * Turns each Preferences snapshot into one Boolean for the downstream collector, without filtering
 * repeats, and emits false when the enabled key is absent.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AutoCleanEnabledFlowCollector(
    private val collector : FlowCollector<Boolean> , private val dataStore : DataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value : Preferences) {
        val enabled = value[dataStore.autoCleanEnabledKey] ?: false
        collector.emit(enabled)
    }
}
