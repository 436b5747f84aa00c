/*
 * Schedules and cancels the repeating background clean done by AutoCleanWorker. One unique work
 * name keys the schedule, so at most one exists at a time, and its interval comes from the saved
 * frequency in days.
 */
package com.dalnerix.cleaner.app.auto

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dalnerix.cleaner.core.data.datastore.DataStore
import kotlinx.coroutines.flow.first
import java.util.concurrent.TimeUnit

object AutoCleanScheduler {
    const val WORK_NAME = "auto_clean"

    /**
     * Runs auto clean every saved number of days; a new schedule replaces the old one.
     */
    suspend fun schedule(context: Context, dataStore: DataStore) {
        // The frequency is read once here, so a later change to it has no effect until schedule
        // runs again.
        val days = dataStore.autoCleanFrequencyDays.first().toLong()
        val request = PeriodicWorkRequestBuilder<AutoCleanWorker>(days, TimeUnit.DAYS).build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, request)
    }

    fun cancel(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }
}
