package util

import java.io.File

/**
 * File helpers.
 */
object FileUtils {

    /** Deletes a file, or a directory with everything in it; true when nothing is left of it. */
    fun deleteFile(file: File): Boolean = file.deleteRecursively()
}
