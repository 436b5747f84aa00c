/*
 * Reads the last-cleanup-notification entry from each preference snapshot and passes it
 * downstream.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LastCleanupNotificationFlowCollector(
    private val collector : FlowCollector<Long> ,
    private val store : DataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value : Preferences) {
        // A missing key gives 0L, which looks the same as a stored zero to anyone reading this
        // flow.
        collector.emit(value[store.lastCleanupNotificationShownKey] ?: 0L)
    }
}
