/*
 * Saves the auto-clean switch first, then schedules auto-cleaning through AutoCleanScheduler when
 * on, or cancels it when off.
 */
package com.dalnerix.cleaner.app.settings.cleaning.ui

import android.content.Context
import com.dalnerix.cleaner.app.auto.AutoCleanScheduler
import com.dalnerix.cleaner.core.data.datastore.DataStore

internal suspend fun saveAutoCleanEnabled(dataStore: DataStore, isChecked: Boolean, context: Context) {
    dataStore.saveAutoCleanEnabled(isChecked)
    if (isChecked) {
        AutoCleanScheduler.schedule(context, dataStore)
    } else {
        // Cancelling takes only the context; the store is not needed here.
        AutoCleanScheduler.cancel(context)
    }
}
