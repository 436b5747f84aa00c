/*
 * Adapts a Preferences flow into a Boolean flow; each collect call subscribes upstream anew with a
 * fresh GenericFilterCollector wrapping the caller's collector.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GenericFilterFlow(private val upstream: Flow<Preferences>, private val store: DataStore) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(GenericFilterCollector(collector, store))
    }
}
