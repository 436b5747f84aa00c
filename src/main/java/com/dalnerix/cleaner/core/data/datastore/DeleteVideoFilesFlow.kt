/*
 * Maps each upstream Preferences snapshot to one Boolean flag, read using a key held by store.
 */
package com.dalnerix.cleaner.core.data.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class DeleteVideoFilesFlow(
    private val flow : Flow<Preferences>,
    private val store : DataStore
) : Flow<Boolean> {
    /**
     * A fresh wrapper is built per collection, so each upstream value reaches the caller only
     * after the key lookup.
     */
    override suspend fun collect(collector : FlowCollector<Boolean>) {
        flow.collect(DeleteVideoFilesFlowCollector(collector , store))
    }
}
