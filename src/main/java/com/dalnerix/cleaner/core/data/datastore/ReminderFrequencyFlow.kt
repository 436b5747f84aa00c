/*
 * Exposes the reminder frequency as an Int flow; collecting it collects upstream once through a
 * new ReminderFrequencyCollector feeding the caller.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReminderFrequencyFlow(private val upstream: Flow<Preferences>, private val store: DataStore) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ReminderFrequencyCollector(collector, store))
    }
}
