/*
 * Declares an abstract scope type implementing TextAutoSizeLayoutScope, adding no members.
 */
package androidx.compose.foundation.text.modifiers

abstract class SimpleTextAutoSizeLayoutScope : TextAutoSizeLayoutScope
