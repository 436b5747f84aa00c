/*
 * Scans shared storage into cleaning categories and removes files, serving both the home screen
 * and the background worker. analyze walks the tree once and fills one list per title index. It
 * then adds corpse folders and duplicate groups and keeps only the non-empty lists. delete and
 * moveToTrash take any set of the found files and measure the bytes they free.
 */
package com.dalnerix.cleaner.app.clean.home.utils.helpers

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import com.dalnerix.cleaner.R
import com.dalnerix.cleaner.core.data.datastore.DataStore
import kotlinx.coroutines.flow.first
import java.io.File

/**
 * Files found by an analysis, by category title in the order of the titles array, and the
 * originals of the duplicate groups.
 */
class AnalysisResult(val groupedFiles: Map<String, List<File>>, val duplicateOriginals: Set<File>)

/**
 * The analysis and the cleaning that the home screen and auto clean share.
 */
object StorageCleaner {
    /**
     * Fixed slots after the ten extension categories. The titles array needs at least 14 entries,
     * since indices up to 13 are written.
     */
    private const val DUPLICATES_INDEX = 10
    private const val EMPTY_FOLDERS_INDEX = 11
    private const val CORPSE_FILES_INDEX = 12
    private const val INVALID_MEDIA_INDEX = 13

    /**
     * Scans [root] into the categories whose saved flags are on and saves the scan time. Other
     * apps' folders under Android/data and Android/obb are not entered; a folder there whose
     * package is not installed is a corpse.
     */
    suspend fun analyze(context: Context, dataStore: DataStore, root: File = Environment.getExternalStorageDirectory()): AnalysisResult {
        val resources = context.resources
        val titles = resources.getStringArray(R.array.file_types_titles)
        // Extension categories, at the index of their title.
        val extensionCategories = listOf(
            dataStore.genericFilter to R.array.generic_extensions,
            dataStore.deleteApkFiles to R.array.apk_extensions,
            dataStore.deleteArchives to R.array.archive_extensions,
            dataStore.deleteAudioFiles to R.array.audio_extensions,
            dataStore.deleteFontFiles to R.array.font_extensions,
            dataStore.deleteImageFiles to R.array.image_extensions,
            dataStore.deleteOfficeFiles to R.array.office_extensions,
            dataStore.deleteOtherFiles to R.array.other_extensions,
            dataStore.deleteVideoFiles to R.array.video_extensions,
            dataStore.deleteWindowsFiles to R.array.windows_extensions,
        ).map { (flag, extensions) -> flag.first() to resources.getStringArray(extensions).toSet() }
        val mediaExtensions = listOf(R.array.audio_extensions, R.array.image_extensions, R.array.video_extensions)
            .flatMap { resources.getStringArray(it).toList() }.toSet()
        val deleteEmptyFolders = dataStore.deleteEmptyFolders.first()
        val deleteInvalidMedia = dataStore.deleteInvalidMedia.first()

        val categories = List(titles.size) { mutableListOf<File>() }
        val scannedFiles = mutableListOf<File>()
        val appDataFolders = listOf(File(root, "Android/data"), File(root, "Android/obb"))
        // The root itself is skipped, and the two app data folders are never entered.
        root.walkTopDown().onEnter { it !in appDataFolders }.filter { it != root }.forEach { file ->
            if (file.isDirectory) {
                // A folder whose listing fails gives null, so it is not counted as empty.
                if (deleteEmptyFolders && file.list()?.isEmpty() == true) categories[EMPTY_FOLDERS_INDEX] += file
                return@forEach
            }
            scannedFiles += file
            val extension = file.extension.lowercase()
            // Empty media files land only here and never in an extension category.
            if (deleteInvalidMedia && file.length() == 0L && extension in mediaExtensions) {
                categories[INVALID_MEDIA_INDEX] += file
                return@forEach
            }
            // Only the first category listing an extension counts. If that category's flag is off,
            // the file goes nowhere, even when a later category also lists the extension.
            val index = extensionCategories.indexOfFirst { (_, extensions) -> extension in extensions }
            if (index >= 0 && extensionCategories[index].first) categories[index] += file
        }
        if (dataStore.deleteCorpseFiles.first()) {
            // Only direct children of the two app data folders are checked, each folder name being
            // taken as a package name.
            categories[CORPSE_FILES_INDEX] += appDataFolders.flatMap { it.listFiles()?.toList().orEmpty() }
                .filter { it.isDirectory && !isInstalled(context, it.name) }
        }

        var duplicateOriginals = emptySet<File>()
        if (dataStore.duplicateScanEnabled.first() && dataStore.deleteDuplicateFiles.first()) {
            // Deep search compares every scanned file. Otherwise only files already caught by
            // another category are compared, each one once.
            val candidates = if (dataStore.deepDuplicateSearch.first()) scannedFiles else categories.flatten().distinct()
            // Folders and empty files are left out, and groups of one are dropped.
            val groups = groupDuplicatesByOriginal(candidates.filter { it.isFile && it.length() > 0 }).filter { it.size > 1 }
            // The originals go into this category too, so they show, labelled, beside their
            // copies. A file may also stay listed in its extension category.
            categories[DUPLICATES_INDEX] += groups.flatten()
            duplicateOriginals = groups.map { it.first() }.toSet()
        }
        dataStore.saveLastScanTimestamp(System.currentTimeMillis())
        // Title order is kept and empty categories are left out.
        val groupedFiles = titles.indices.filter { categories[it].isNotEmpty() }.associate { titles[it] to categories[it].toList() }
        return AnalysisResult(groupedFiles, duplicateOriginals)
    }

    /**
     * Deletes the files (folders with their content) and returns the bytes freed.
     */
    fun delete(files: Collection<File>): Long {
        // Each size is measured before deleting. A file or folder for which deleteRecursively
        // reports failure adds 0 bytes.
        return files.sumOf { file ->
            val size = file.contentSize()
            if (file.deleteRecursively()) size else 0L
        }
    }

    /**
     * Moves the files into the app's trash folder and records their original paths and size.
     */
    suspend fun moveToTrash(context: Context, files: Collection<File>, dataStore: DataStore) {
        val trashFolder = File(context.filesDir, "trash").apply { mkdirs() }
        var bytes = 0L
        // A file counts as moved when renameTo works or, failing that, when a full copy followed
        // by deleting the source works. renameTo cannot cross storage volumes, and the copy covers
        // that case. Only moved files add to bytes and get recorded.
        val moved = files.filter { file ->
            val size = file.contentSize()
            // The nanoTime prefix keeps two files with the same name from landing on one target.
            val target = File(trashFolder, "${System.nanoTime()}_${file.name}")
            (file.renameTo(target) || (file.copyRecursively(target) && file.deleteRecursively())).also { if (it) bytes += size }
        }
        dataStore.addTrashedFiles(moved.map { it.absolutePath }.toSet(), bytes)
    }

    /**
     * For a plain file this is its length; for a folder it is the sum of the files under it.
     */
    private fun File.contentSize(): Long = walkBottomUp().filter { it.isFile }.sumOf { it.length() }

    private fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
