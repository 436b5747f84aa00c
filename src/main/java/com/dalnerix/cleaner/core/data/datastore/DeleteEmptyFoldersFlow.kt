/*
 * Exposes the empty-folder deletion setting as a Boolean flow, wrapping the caller's collector in
 * a new DeleteEmptyFoldersCollector over the upstream preferences on each collect call.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteEmptyFoldersFlow(
    private val upstream: Flow<Preferences>,
    private val dataStore: DataStore
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DeleteEmptyFoldersCollector(collector, dataStore))
    }
}
