/*
 * Stand-in for the virtual-app engine's (VirtualApp's) launcher, which starts an installed
 * package's launcher activity in a virtual process. The stand-in runs no package: it records each
 * launch of an installed package and answers whether there was one to launch.
 */
package launch

import com.lody.virtual.client.core.VirtualCore
import java.util.concurrent.CopyOnWriteArrayList

class LaunchManager private constructor() {

    private val recorded = CopyOnWriteArrayList<String>()

    /** The packages launched so far, oldest first. */
    val launches: List<String> get() = recorded

    /** Launches [pkg] for [userId]; false when the engine has no such package installed. */
    fun launch(userId: Int, pkg: String, restart: Boolean): Boolean {
        if (!VirtualCore.get().isAppInstalled(pkg)) return false
        recorded.add(pkg)
        return true
    }

    companion object {
        private val instance = LaunchManager()

        @JvmStatic
        fun get(): LaunchManager = instance
    }
}
