package addon

import com.hy.record.Record
import com.hy.record.RecordType

/**
 * Whether the engine's add-on side is set up: marked once a package has been installed into the
 * engine, and kept across restarts. A game that needs the add-on launches only once it is ready.
 */
object AddOnState {

    private val addOnInstalled = Record(RecordType.APK, "add_on_installed", Boolean::class.java)

    fun isReady(): Boolean = addOnInstalled.get() == true

    fun markAddOnInstalled() {
        addOnInstalled.set(true)
    }
}
