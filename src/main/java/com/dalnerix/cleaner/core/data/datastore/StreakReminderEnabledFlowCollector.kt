/*
 * Reads the streak-reminder flag from each preference snapshot and passes it downstream.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StreakReminderEnabledFlowCollector(
    private val collector : FlowCollector<Boolean> ,
    private val store : DataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value : Preferences) {
        // A missing key gives false, so reminders stay off until true is written.
        collector.emit(value[store.streakReminderEnabledKey] ?: false)
    }
}
