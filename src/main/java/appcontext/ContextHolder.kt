package appcontext

import android.content.Context
import com.hy.gb.happyplanet.App

/**
 * The application context, for code that is handed none.
 */
object ContextHolder {

    fun getContext(): Context = App.app
}
