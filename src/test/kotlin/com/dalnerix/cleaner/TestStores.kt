/*
 * Gives the tests a few shared helpers: the application context, a wipe of both preference stores,
 * a way to seed files in external storage at a chosen age, and a polling wait that lets
 * main-looper work run between checks.
 */
package com.dalnerix.cleaner

import android.content.Context
import android.os.Environment
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.dalnerix.android.libs.apptoolkit.data.datastore.CommonDataStore
import com.dalnerix.cleaner.core.data.datastore.DataStore
import kotlinx.coroutines.runBlocking
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * As a getter it asks ApplicationProvider on every access, so it never holds on to the application
 * from an earlier test.
 */
val context: Context get() = ApplicationProvider.getApplicationContext()

/**
 * Both stores live once per process, so each test starts them empty.
 */
fun clearStores() {
    // Blocking here means both wipes have finished before the test body reads anything.
    runBlocking {
        CommonDataStore.getInstance(context).dataStore.edit { it.clear() }
        DataStore(context).dataStore.edit { it.clear() }
    }
}

/**
 * Writes a file under the storage root that the analysis scans, modified [daysAgo] days ago.
 */
fun storageFile(path: String, content: String, daysAgo: Long = 0): File {
    // Missing parent folders are created and any existing content is overwritten; the age is set
    // by backdating, so daysAgo 2 gives now minus 172,800,000 ms, while 0 leaves the time at now.
    return File(Environment.getExternalStorageDirectory(), path).apply {
        parentFile?.mkdirs()
        writeText(content)
        setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo))
    }
}

/**
 * Work that ends on the main looper (saves, view model updates) only runs while the rule idles,
 * which waitUntil alone does not do here.
 */
fun ComposeTestRule.awaitUntil(condition: () -> Boolean) = waitUntil(5_000) {
    // Each poll idles first and then checks the condition; if it is still false after 5,000 ms,
    // waitUntil throws and fails the test.
    waitForIdle()
    condition()
}
