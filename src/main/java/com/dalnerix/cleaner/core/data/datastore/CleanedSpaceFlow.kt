/*
 * Exposes the cleaned-space count as a Long flow, where each collect call subscribes to the
 * upstream preferences flow through a fresh CleanedSpaceCollector.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CleanedSpaceFlow(
    private val upstream: Flow<Preferences>,
    private val dataStore: DataStore
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(CleanedSpaceCollector(collector, dataStore))
    }
}
