/*
 * A content-type function that returns null for any item passed.
 */
package com.dalnerix.cleaner.app.clean.whatsapp.details.ui

private object NullContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
