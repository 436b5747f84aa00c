/*
 * Maps every Preferences snapshot to the generic filter flag and passes it to the downstream
 * collector.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class GenericFilterCollector(
    private val downstream: FlowCollector<Boolean>,
    private val store: DataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key counts as disabled.
        val enabled = value[store.genericFilterKey] ?: false
        downstream.emit(enabled)
    }
}
