/*
 * Maps every Preferences snapshot to the stored last-click value and forwards it, emitting 0L when
 * the key is missing, so downstream collectors never see null.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LastCleanupNotificationClickedFlowCollector(private val collector : FlowCollector<Long> , private val dataStore : DataStore) : FlowCollector<Preferences> {
    override suspend fun emit(value : Preferences) {
        val time = value[dataStore.lastCleanupNotificationClickedKey] ?: 0L
        collector.emit(time)
    }
}
