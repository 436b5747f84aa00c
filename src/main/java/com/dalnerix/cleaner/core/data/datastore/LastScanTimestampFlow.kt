/*
 * Exposes the stored last-scan timestamp as a nullable Long stream by sending each collection
 * through a new LastScanTimestampFlowCollector.
 */
package com.dalnerix.cleaner.core.data.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastScanTimestampFlow(
    private val flow: Flow<androidx.datastore.preferences.core.Preferences>,
    private val dataStore: DataStore,
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        flow.collect(LastScanTimestampFlowCollector(collector, dataStore))
    }
}
