package util

/**
 * File names derived from other things.
 */
object FileNameUtils {

    /**
     * The name a URL's file is saved under, without extension: its last path segment without
     * query, fragment or extension, characters unfit for a file name made "_". For example
     * "https://host/apk/com.a.game.apk?v=2" gives "com.a.game". A URL with no such segment gives
     * the hex hash of the URL.
     */
    fun fromUrl(url: String): String {
        val segment = url.substringBefore('#').substringBefore('?').trimEnd('/').substringAfterLast('/')
        val name = if (segment.contains('.')) segment.substringBeforeLast('.') else segment
        return name.replace(Regex("[^A-Za-z0-9._-]"), "_")
            .ifEmpty { Integer.toHexString(url.hashCode()) }
    }
}
