/*
 * Reads the duplicate-file flag from each preference snapshot and sends it downstream, one boolean
 * per snapshot.
 */
package com.dalnerix.cleaner.core.data.datastore

import kotlinx.coroutines.flow.FlowCollector

class DeleteDuplicateFilesFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val dataStore: DataStore,
) : FlowCollector<androidx.datastore.preferences.core.Preferences> {
    override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
        // A missing key gives false, because null == true is false, so duplicates stay off until
        // true is stored.
        collector.emit(value[dataStore.deleteDuplicateFilesKey] == true)
    }
}
