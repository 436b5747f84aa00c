/*
 * Exposes the archive-deletion setting as a Boolean flow by collecting the upstream preferences
 * flow through a new DeleteArchivesCollector on each collect call.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteArchivesFlow(
    private val upstream: Flow<Preferences>,
    private val dataStore: DataStore
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DeleteArchivesCollector(collector, dataStore))
    }
}
