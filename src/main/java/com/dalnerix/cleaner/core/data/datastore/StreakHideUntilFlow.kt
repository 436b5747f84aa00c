/*
 * Exposes the streak hide-until value as a Flow<Long>. Each collection collects the upstream
 * preferences flow through a new StreakHideUntilFlowCollector.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StreakHideUntilFlow(private val flow : Flow<Preferences> , private val dataStore : DataStore) : Flow<Long> {
    override suspend fun collect(collector : FlowCollector<Long>) {
        flow.collect(StreakHideUntilFlowCollector(collector , dataStore))
    }
}
