/*
 * Reads the stored trash size from every Preferences snapshot and emits it downstream as a Long.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TrashSizeCollector(
    private val downstream: FlowCollector<Long>,
    private val store: DataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key yields 0L.
        val size = value[store.trashSizeKey] ?: 0L
        downstream.emit(size)
    }
}
