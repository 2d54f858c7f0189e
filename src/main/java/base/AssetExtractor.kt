package base

import android.content.Context
import java.io.File

/**
 * Copies a file bundled in the app's assets to a file on disk, replacing any earlier copy.
 */
object AssetExtractor {

    fun extract(context: Context, assetName: String, dest: File) {
        context.assets.open(assetName).use { input ->
            dest.outputStream().use { input.copyTo(it) }
        }
    }
}
