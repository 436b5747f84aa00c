/*
 * Exposes the auto-clean frequency in days as a Flow<Int>. Each collection collects the wrapped
 * preferences flow, mapping snapshots through AutoCleanFrequencyDaysFlowCollector.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AutoCleanFrequencyDaysFlow(private val flow : Flow<Preferences> , private val dataStore : DataStore) : Flow<Int> {
    override suspend fun collect(collector : FlowCollector<Int>) {
        flow.collect(AutoCleanFrequencyDaysFlowCollector(collector , dataStore))
    }
}
