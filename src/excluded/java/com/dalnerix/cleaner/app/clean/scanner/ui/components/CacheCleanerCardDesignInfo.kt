/*
 * Semantics block that installs the Measurer2 as the node's design-info provider, so tooling can
 * query the layout's design information through semantics.
 */
package com.dalnerix.cleaner.app.clean.scanner.ui.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

class CacheCleanerCardDesignInfo(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(it: SemanticsPropertyReceiver) {
        it.designInfoProvider = measurer
    }
}
