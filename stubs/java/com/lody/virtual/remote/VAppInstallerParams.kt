/*
 * Stand-in for the virtual-app engine's (VirtualApp's) install options, handed to
 * VirtualCore.installPackage. The app passes 2: replace the package if it is installed.
 */
package com.lody.virtual.remote

class VAppInstallerParams(val installFlags: Int) {

    companion object {
        /** An installed package of the same name is replaced (an update); without it the install fails. */
        const val FLAG_REPLACE_EXISTING = 2
    }
}
