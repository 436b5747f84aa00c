/*
 * Reads the snoozed-until value from each Preferences snapshot and emits it downstream once per
 * snapshot, substituting 0L when the key has never been written.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CleanupNotificationSnoozedUntilFlowCollector(private val collector : FlowCollector<Long> , private val dataStore : DataStore) : FlowCollector<Preferences> {
    override suspend fun emit(value : Preferences) {
        val time = value[dataStore.cleanupNotificationSnoozedUntilKey] ?: 0L
        collector.emit(time)
    }
}
