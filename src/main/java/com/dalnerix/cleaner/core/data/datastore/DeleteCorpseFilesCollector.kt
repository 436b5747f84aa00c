/*
 * Forwards the corpse-file deletion flag for each preferences snapshot; it defaults to false,
 * since only a stored true makes the comparison succeed.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteCorpseFilesCollector(
    private val downstream: FlowCollector<Boolean>,
    private val dataStore: DataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val result = value[dataStore.deleteCorpseFilesKey] == true
        downstream.emit(result)
    }
}
