/*
 * Turns a stream of preference snapshots into a boolean stream by sending each snapshot through a
 * new DeleteDuplicateFilesFlowCollector for every downstream collector.
 */
package com.dalnerix.cleaner.core.data.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeleteDuplicateFilesFlow(
    private val flow: Flow<androidx.datastore.preferences.core.Preferences>,
    private val dataStore: DataStore,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(DeleteDuplicateFilesFlowCollector(collector, dataStore))
    }
}
