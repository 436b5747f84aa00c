/*
 * Passes the last-scan timestamp from each preference snapshot downstream without changing it.
 */
package com.dalnerix.cleaner.core.data.datastore

import kotlinx.coroutines.flow.FlowCollector

class LastScanTimestampFlowCollector(
    private val collector: FlowCollector<Long?>,
    private val dataStore: DataStore,
) : FlowCollector<androidx.datastore.preferences.core.Preferences> {
    override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
        // Emits null while the key has never been written, so collectors must handle the missing
        // case.
        collector.emit(value[dataStore.lastScanTimestampKey])
    }
}
