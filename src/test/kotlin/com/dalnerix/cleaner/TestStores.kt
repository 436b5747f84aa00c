package com.dalnerix.cleaner

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.dalnerix.android.libs.apptoolkit.data.datastore.CommonDataStore
import com.dalnerix.cleaner.core.data.datastore.DataStore
import kotlinx.coroutines.runBlocking

val context: Context get() = ApplicationProvider.getApplicationContext()

/**
 * Both stores live once per process, so each test starts them empty.
 */
fun clearStores() {
    runBlocking {
        CommonDataStore.getInstance(context).dataStore.edit { it.clear() }
        DataStore(context).dataStore.edit { it.clear() }
    }
}
