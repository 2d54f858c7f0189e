/*
 * Stand-in for the virtual-app engine's (VirtualApp's) answer to an install: status 0 is success.
 */
package com.lody.virtual.remote

class InstallResult(val status: Int) {

    companion object {
        const val STATUS_SUCCESS = 0

        /** The file is missing or is not a package PackageManager can read. */
        const val STATUS_BAD_PACKAGE = 1

        /** The package is installed and the options did not allow replacing it. */
        const val STATUS_ALREADY_INSTALLED = 2
    }
}
