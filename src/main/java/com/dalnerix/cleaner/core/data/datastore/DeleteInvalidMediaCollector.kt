/*
 * Forwards the invalid-media deletion flag for each preferences snapshot; because the check is ==
 * true, a missing key or a stored false both emit false.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteInvalidMediaCollector(
    private val downstream: FlowCollector<Boolean>,
    private val dataStore: DataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val result = value[dataStore.deleteInvalidMediaKey] == true
        downstream.emit(result)
    }
}
