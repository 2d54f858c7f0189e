package xapk

import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/**
 * Reads an XAPK: a zip of a game's APKs (and data) with a manifest.json describing the package.
 */
object XApkParser {

    fun parse(file: File): XApkManifest {
        ZipFile(file).use { zip ->
            val entry = zip.getEntry("manifest.json") ?: throw IOException("no manifest.json in ${file.path}")
            val json = zip.getInputStream(entry).reader().use { it.readText() }
            return Gson().fromJson(json, XApkManifest::class.java)
        }
    }
}

/**
 * The fields of an XAPK's manifest.json the app reads, named as in the file. The version code is
 * kept as text, as the file may hold it quoted or bare.
 */
class XApkManifest(val version_code: String, val version_name: String)
