/*
 * Maps a grid index to its item's key, and a null index throws.
 */
package com.dalnerix.cleaner.app.clean.whatsapp.details.ui

private class ItemKeyLookup(
    private val key: (Any) -> Any, private val items: List<Any>,
) : Function1<Int?, Any> {
    override fun invoke(index: Int?): Any {
        return key(items[index!!])
    }
}
