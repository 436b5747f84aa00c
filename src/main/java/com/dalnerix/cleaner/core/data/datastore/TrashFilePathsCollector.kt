/*
 * Extracts the stored set of original trash file paths from each Preferences snapshot and forwards
 * it downstream.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TrashFilePathsCollector(
    private val downstream: FlowCollector<Set<String>>,
    private val store: DataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key yields an empty set.
        val paths = value[store.trashFileOriginalPathsKey] ?: emptySet()
        downstream.emit(paths)
    }
}
