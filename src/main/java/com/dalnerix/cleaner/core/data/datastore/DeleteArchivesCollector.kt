/*
 * Forwards the archive-deletion flag for each preferences snapshot; it is true only when the
 * stored value is true, so a missing key or stored false both emit false.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteArchivesCollector(
    private val downstream: FlowCollector<Boolean>,
    private val dataStore: DataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val result = value[dataStore.deleteArchivesKey] == true
        downstream.emit(result)
    }
}
