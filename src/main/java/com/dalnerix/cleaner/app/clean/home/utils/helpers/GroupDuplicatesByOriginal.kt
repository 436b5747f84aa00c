/*
 * Finds groups of byte-identical files for the duplicates category.
 */
package com.dalnerix.cleaner.app.clean.home.utils.helpers

import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

/**
 * Groups files of equal content, each group oldest first, so its first file is the original. Only
 * files of equal size are read and compared.
 */
fun groupDuplicatesByOriginal(files: List<File>): List<List<File>> {
    // Files with a size no other file has stay single groups and are never read; callers drop
    // groups of one. For example, sizes 10, 10 and 20 mean only the two 10-byte files are hashed.
    return files.groupBy { it.length() }.values
        .flatMap { sameSize -> if (sameSize.size < 2) listOf(sameSize) else sameSize.groupBy { it.contentHash() }.values }
        .map { group -> group.sortedBy { it.lastModified() } }
}

private fun File.contentHash(): String {
    val digest = MessageDigest.getInstance("SHA-256")
    inputStream().use { input ->
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var read = input.read(buffer)
        while (read >= 0) {
            digest.update(buffer, 0, read)
            read = input.read(buffer)
        }
    }
    // Hex string of the SHA-256 digest. Leading zeros drop, but equal strings still mean equal
    // digests.
    return BigInteger(1, digest.digest()).toString(16)
}
