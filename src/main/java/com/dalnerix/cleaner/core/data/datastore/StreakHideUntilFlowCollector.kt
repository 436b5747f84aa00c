/*
 * Extracts the streak hide-until value from each Preferences snapshot and emits it downstream,
 * using 0L in its place when the key is unset.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StreakHideUntilFlowCollector(
    private val collector : FlowCollector<Long> , private val dataStore : DataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value : Preferences) {
        val streakHideUntil = value[dataStore.streakHideUntilKey] ?: 0L
        collector.emit(streakHideUntil)
    }
}
