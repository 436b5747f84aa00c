/*
 * Reads the other-files flag from each preference snapshot and sends it downstream once per
 * snapshot.
 */
package com.dalnerix.cleaner.core.data.datastore

import kotlinx.coroutines.flow.FlowCollector

class DeleteOtherFilesFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val dataStore: DataStore,
) : FlowCollector<androidx.datastore.preferences.core.Preferences> {
    override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
        val storedValue = value[dataStore.deleteOtherFilesKey]
        // Only a stored false emits false; an absent key emits true, so the flag starts enabled.
        collector.emit(storedValue != false)
    }
}
