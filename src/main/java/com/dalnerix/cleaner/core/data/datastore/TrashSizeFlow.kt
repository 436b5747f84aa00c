/*
 * Presents trash size as a Long flow; each collect forwards upstream emissions through a fresh
 * TrashSizeCollector to the given collector.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrashSizeFlow(private val upstream: Flow<Preferences>, private val store: DataStore) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(TrashSizeCollector(collector, store))
    }
}
