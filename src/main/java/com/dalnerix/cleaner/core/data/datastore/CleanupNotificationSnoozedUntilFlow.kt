/*
 * Exposes the cleanup notification snoozed-until value as a Flow<Long>. Each collect call builds a
 * new CleanupNotificationSnoozedUntilFlowCollector and collects the upstream preferences flow with
 * it.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CleanupNotificationSnoozedUntilFlow(private val flow : Flow<Preferences> , private val dataStore : DataStore) : Flow<Long> {
    override suspend fun collect(collector : FlowCollector<Long>) {
        flow.collect(CleanupNotificationSnoozedUntilFlowCollector(collector , dataStore))
    }
}
