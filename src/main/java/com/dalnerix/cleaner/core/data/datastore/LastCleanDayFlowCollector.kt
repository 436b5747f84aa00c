/*
 * Reads the last-clean-day entry from each preference snapshot and passes it to the downstream
 * collector.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LastCleanDayFlowCollector(
    private val collector : FlowCollector<Long> ,
    private val store : DataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value : Preferences) {
        // A missing key gives 0L, so downstream cannot tell an unset value from a stored zero.
        collector.emit(value[store.lastCleanDayKey] ?: 0L)
    }
}
