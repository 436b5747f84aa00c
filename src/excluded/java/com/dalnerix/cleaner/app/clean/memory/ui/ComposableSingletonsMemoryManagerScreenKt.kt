package com.dalnerix.cleaner.app.clean.memory.ui

import androidx.compose.runtime.Composable
import com.dalnerix.cleaner.app.clean.memory.domain.data.model.RamInfo
import com.dalnerix.cleaner.app.clean.memory.domain.data.model.StorageInfo
import com.dalnerix.cleaner.app.clean.memory.ui.components.RamInfoCard
import com.dalnerix.cleaner.app.clean.memory.ui.components.StorageInfoCard

/**
 * Kept as one shared lambda instance. The input is typed Any, so only the type checks inside
 * choose which card, if any, appears.
 */
internal object ComposableSingletonsMemoryManagerScreenKt {
    // Shows the matching info card for a storage or RAM item; anything else renders nothing.
    val infoCard: @Composable (Any) -> Unit = { cardType ->
        when (cardType) {
            is StorageInfo -> { StorageInfoCard(cardType) }
            is RamInfo     -> { RamInfoCard(cardType) }
        }
    }
}
