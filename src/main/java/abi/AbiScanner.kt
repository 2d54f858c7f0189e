package abi

import com.hy.common.Logger
import java.io.IOException
import java.util.zip.ZipFile

/**
 * Reads which ABIs an APK ships native code for: the <abi> of its lib/<abi>/<file> entries. An APK
 * without native code gives an empty set, and so does a file that cannot be read as a zip.
 */
object AbiScanner {

    fun readAbis(apkPath: String): Set<String> {
        val abis = LinkedHashSet<String>()
        try {
            ZipFile(apkPath).use { zip ->
                for (entry in zip.entries()) {
                    val parts = entry.name.split('/')
                    if (parts.size == 3 && parts[0] == "lib" && parts[1].isNotEmpty() && parts[2].isNotEmpty()) {
                        abis.add(parts[1])
                    }
                }
            }
        } catch (e: IOException) {
            Logger.printError(e)
        }
        return abis
    }
}
