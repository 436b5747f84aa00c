/*
 * Background job that repeats the home screen's analysis and deletes what it finds for good, then
 * adds the freed bytes to the saved cleaned-space total.
 */
package com.dalnerix.cleaner.app.auto

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dalnerix.cleaner.app.clean.home.utils.helpers.StorageCleaner
import com.dalnerix.cleaner.core.data.datastore.DataStore

/**
 * Runs the home screen's analysis with the saved flags and deletes all it finds but the
 * duplicates' originals.
 */
class AutoCleanWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val dataStore = DataStore(applicationContext)
        val result = StorageCleaner.analyze(applicationContext, dataStore)
        // The set drops files listed under two categories, such as an image that is also a
        // duplicate. For example, a group {a original, b} gives {a, b} minus {a}, so only b is
        // deleted.
        val files = result.groupedFiles.values.flatten().toSet() - result.duplicateOriginals
        dataStore.addCleanedSpace(StorageCleaner.delete(files))
        return Result.success()
    }
}
