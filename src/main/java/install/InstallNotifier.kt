package install

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicInteger

/**
 * Tells observers that a game was installed into the engine, so lists of installed games refresh.
 * The value counts the installs since the app started; it may be posted from any thread.
 */
object InstallNotifier {

    private val count = AtomicInteger()
    private val installs = MutableLiveData<Int>()

    val installed: LiveData<Int> get() = installs

    fun notifyInstalled() {
        installs.postValue(count.incrementAndGet())
    }
}
