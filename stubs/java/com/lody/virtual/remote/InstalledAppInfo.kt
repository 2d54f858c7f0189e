/*
 * Stand-in for the virtual-app engine's (VirtualApp's) record of one installed package: the copy
 * of its APK the engine keeps, and the ABIs the engine chose for it. Package and application info
 * are read from that copy, so they are the package's own.
 */
package com.lody.virtual.remote

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.lody.virtual.client.core.VirtualCore

class InstalledAppInfo(
    val packageName: String,
    val apkPath: String,
    /** The ABI the package runs with: its 64-bit one when it ships one, else its 32-bit one; null without native code. */
    val primaryCpuAbi: String?,
    /** The 32-bit ABI a package with a 64-bit primary ABI also ships, else null. */
    val secondaryCpuAbi: String?,
) {

    fun getPackageInfo(flags: Int): PackageInfo = VirtualCore.get().readArchive(apkPath, flags)

    /** The application info, pointed at the kept APK so that its label and icon load. */
    fun getApplicationInfo(flags: Int): ApplicationInfo = getPackageInfo(flags).applicationInfo!!
}
