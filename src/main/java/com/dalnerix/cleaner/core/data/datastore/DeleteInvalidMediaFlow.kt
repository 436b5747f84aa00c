/*
 * Exposes the invalid-media deletion setting as a Boolean flow, where every collect call runs the
 * upstream preferences flow through a new DeleteInvalidMediaCollector.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteInvalidMediaFlow(
    private val upstream: Flow<Preferences>,
    private val dataStore: DataStore
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DeleteInvalidMediaCollector(collector, dataStore))
    }
}
