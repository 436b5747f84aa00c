/*
 * Exposes the auto-clean enabled setting as a Flow<Boolean>. Each collection collects the wrapped
 * preferences flow through a new AutoCleanEnabledFlowCollector.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AutoCleanEnabledFlow(private val flow : Flow<Preferences> , private val dataStore : DataStore) : Flow<Boolean> {
    override suspend fun collect(collector : FlowCollector<Boolean>) {
        flow.collect(AutoCleanEnabledFlowCollector(collector , dataStore))
    }
}
