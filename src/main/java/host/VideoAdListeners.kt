package host

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * The game's listener for a video ad the host shows (VaHostService.showVideoAd), passed to the host
 * as a binder so the result can come back across processes. Written by hand in the shape AIDL
 * generates, like VaHostService.
 */
interface VideoAdListeners : IInterface {

    /** The ad is over; [isDisplayed] tells whether it was shown (for a reward ad: to its end). */
    fun onAdEnd(isDisplayed: Boolean)

    abstract class Stub : Binder(), VideoAdListeners {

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
                TRANSACTION_ON_AD_END -> {
                    data.enforceInterface(DESCRIPTOR)
                    onAdEnd(data.readInt() != 0)
                    reply?.writeNoException()
                    return true
                }
            }
            return super.onTransact(code, data, reply, flags)
        }

        private class Proxy(private val remote: IBinder) : VideoAdListeners {

            override fun asBinder(): IBinder = remote

            override fun onAdEnd(isDisplayed: Boolean) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeInt(if (isDisplayed) 1 else 0)
                    remote.transact(TRANSACTION_ON_AD_END, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }

        companion object {
            private const val DESCRIPTOR = "host.VideoAdListeners"
            private const val TRANSACTION_ON_AD_END = IBinder.FIRST_CALL_TRANSACTION

            @JvmStatic
            fun asInterface(obj: IBinder?): VideoAdListeners? {
                if (obj == null) {
                    return null
                }
                val local = obj.queryLocalInterface(DESCRIPTOR)
                return if (local is VideoAdListeners) local else Proxy(obj)
            }
        }
    }
}
