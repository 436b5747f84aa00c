/*
 * Maps each Preferences snapshot to the stored frequency in days and forwards it downstream, so an
 * unset key reaches collectors as 7 rather than null or zero.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AutoCleanFrequencyDaysFlowCollector(
    private val collector : FlowCollector<Int> , private val dataStore : DataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value : Preferences) {
        val days = value[dataStore.autoCleanFrequencyDaysKey] ?: 7 // Default 7 days
        collector.emit(days)
    }
}
