/*
 * Wraps a Preferences flow as a flow of path sets; each collection runs upstream through its own
 * TrashFilePathsCollector bound to that caller.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrashFilePathsFlow(private val upstream: Flow<Preferences>, private val store: DataStore) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect(TrashFilePathsCollector(collector, store))
    }
}
