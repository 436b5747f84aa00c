/*
 * Supplies the I/O coroutine dispatcher through an interface that callers can replace.
 */
package com.dalnerix.android.libs.apptoolkit.core.di

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Dispatchers are handed in, so that blocking work can be moved off the main thread.
 */
interface DispatcherProvider {
    val io: CoroutineDispatcher
}
