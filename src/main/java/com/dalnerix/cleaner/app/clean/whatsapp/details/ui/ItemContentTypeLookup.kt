/*
 * Maps a grid index to its item's content type, and a null index throws NullPointerException.
 */
package com.dalnerix.cleaner.app.clean.whatsapp.details.ui

private class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?, private val items: List<Any?>,
) : Function1<Int?, Any?> {
    override fun invoke(index: Int?): Any? {
        return contentType(items[index!!])
    }
}
