/*
 * Turns each Preferences snapshot into the reminder frequency and emits it downstream, one value
 * per upstream emission.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReminderFrequencyCollector(
    private val downstream: FlowCollector<Int>,
    private val store: DataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Falls back to 7 when the key is unset.
        val freq = value[store.reminderFrequencyKey] ?: 7
        downstream.emit(freq)
    }
}
