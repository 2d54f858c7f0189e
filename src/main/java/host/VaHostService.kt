/*
 * Carries two calls from a game's process to the host. A caller turns the binder into a
 * VaHostService with asInterface, its Proxy writes each call into a Parcel under a transaction
 * code, and the host's Stub.onTransact reads the Parcel back in the same order and calls its own
 * showVideoAd or postVaAppDuration. Both sides must agree on DESCRIPTOR, the codes and the field
 * order. A call blocks until the host returns, and reply.readException rethrows an exception the
 * host side reported.
 */
package host

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * The host's service for games running in virtual processes, reached through VaHostProvider's
 * binder. Written by hand in the shape AIDL generates: Stub is the host's side (a Binder), Proxy
 * the caller's side in another process, and asInterface gives the Stub itself when both sides are
 * in one process.
 */
interface VaHostService : IInterface {

    /** Shows a video ad in the host for the game [pkgName]; [listener] hears whether it was displayed. */
    fun showVideoAd(
        pkgName: String,
        isReadyNeeded: Boolean,
        isLandscape: Boolean,
        isRewardAd: Boolean,
        listener: VideoAdListeners
    )

    /** Reports that the game [pkgName] was played for [duration] seconds. */
    fun postVaAppDuration(pkgName: String, duration: Long)

    abstract class Stub : Binder(), VaHostService {

        // Without this, queryLocalInterface would not find the Stub, and asInterface in the same
        // process would wrap it in a Proxy and go through transact instead of a direct call.
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                IBinder.INTERFACE_TRANSACTION -> {
                    reply?.writeString(DESCRIPTOR)
                    return true
                }
                TRANSACTION_SHOW_VIDEO_AD -> {
                    data.enforceInterface(DESCRIPTOR)
                    // Fields are read in exactly the order Proxy.showVideoAd writes them: the
                    // string, three ints as booleans (any non-zero value is true), then the
                    // listener binder.
                    val pkgName = data.readString()!!
                    val isReadyNeeded = data.readInt() != 0
                    val isLandscape = data.readInt() != 0
                    val isRewardAd = data.readInt() != 0
                    // A listener from another process becomes a Proxy, so the host's later onAdEnd
                    // travels back to the game; a null binder throws here.
                    val listener = VideoAdListeners.Stub.asInterface(data.readStrongBinder())!!
                    showVideoAd(pkgName, isReadyNeeded, isLandscape, isRewardAd, listener)
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_POST_VA_APP_DURATION -> {
                    data.enforceInterface(DESCRIPTOR)
                    postVaAppDuration(data.readString()!!, data.readLong())
                    reply?.writeNoException()
                    return true
                }
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags)
        }

        private class Proxy(private val remote: IBinder) : VaHostService {

            override fun asBinder(): IBinder = remote

            override fun showVideoAd(
                pkgName: String,
                isReadyNeeded: Boolean,
                isLandscape: Boolean,
                isRewardAd: Boolean,
                listener: VideoAdListeners
            ) {
                transact(TRANSACTION_SHOW_VIDEO_AD) {
                    writeString(pkgName)
                    writeInt(if (isReadyNeeded) 1 else 0)
                    writeInt(if (isLandscape) 1 else 0)
                    writeInt(if (isRewardAd) 1 else 0)
                    writeStrongBinder(listener.asBinder())
                }
            }

            override fun postVaAppDuration(pkgName: String, duration: Long) {
                transact(TRANSACTION_POST_VA_APP_DURATION) {
                    writeString(pkgName)
                    writeLong(duration)
                }
            }

            /**
             * Both calls use this. It writes the token that Stub checks with enforceInterface,
             * then the call's fields, and sends with flags 0, so the caller waits for the reply.
             * Both parcels are recycled even when transact or readException throws.
             */
            private fun transact(code: Int, write: Parcel.() -> Unit) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.write()
                    remote.transact(code, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }

        companion object {
            private const val DESCRIPTOR = "host.VaHostService"
            /**
             * Stub and Proxy both take their codes from here, so the two sides agree on which call
             * each code means.
             */
            private const val TRANSACTION_SHOW_VIDEO_AD = IBinder.FIRST_CALL_TRANSACTION
            private const val TRANSACTION_POST_VA_APP_DURATION = IBinder.FIRST_CALL_TRANSACTION + 1

            @JvmStatic
            fun asInterface(obj: IBinder?): VaHostService? {
                if (obj == null) {
                    return null
                }
                // queryLocalInterface returns the Stub only inside the process that created it;
                // anywhere else the binder is wrapped in a Proxy.
                val local = obj.queryLocalInterface(DESCRIPTOR)
                return if (local is VaHostService) local else Proxy(obj)
            }
        }
    }
}
