/*
 * Reads the streak-count entry from each preference snapshot and passes it downstream.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StreakCountFlowCollector(
    private val collector : FlowCollector<Int> ,
    private val store : DataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value : Preferences) {
        // A missing key gives 0, so an unset streak looks the same as a streak of zero.
        collector.emit(value[store.streakCountKey] ?: 0)
    }
}
