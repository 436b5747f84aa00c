/*
 * Exposes the corpse-file deletion setting as a Boolean flow, with every collect call running the
 * upstream preferences flow through a new DeleteCorpseFilesCollector.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteCorpseFilesFlow(
    private val upstream: Flow<Preferences>,
    private val dataStore: DataStore
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DeleteCorpseFilesCollector(collector, dataStore))
    }
}
