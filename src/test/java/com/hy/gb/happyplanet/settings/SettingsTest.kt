/*
 * Covers the settings screen's parts without starting its activity. SettingsViewModel is checked
 * against the shared AuthState and UpdateManager holders and against the feedback mail intent. A
 * list adapter built from SettingItemProvider rows shows that each item is bound by the provider
 * registered for its type. The @After signs out and idles the main looper, because the auth state
 * is shared between tests.
 */
package com.hy.gb.happyplanet.settings

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.hy.gb.happyplanet.R
import com.hy.gb.happyplanet.authentication.AuthState
import com.hy.gb.happyplanet.hosted
import com.hy.gb.happyplanet.update.UpdateManager
import model.SettingItem
import model.SettingItemType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun signOut() {
        // AuthState.instance is shared, so a logged-in state left by one test would leak into the
        // next.
        AuthState.instance.setAuthenticated(false)
        // Posted values must arrive before the test ends, or the LiveData keeps waiting for them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun viewModelFollowsTheAuthAndUpdateState() {
        val model = SettingsViewModel()
        AuthState.instance.setAuthenticated(true)
        assertTrue(model.isLoggedIn())
        // The screen observes the app's own state holders, not copies of them.
        assertSame(AuthState.instance.getLiveData(), model.getLoginState())
        assertSame(UpdateManager.instance.getUpdateLiveData(), model.getUpdateInfo())
        // getVersionName reads the version name through the given context, and under this test it
        // is 1.0.
        assertEquals("1.0", model.getVersionName(context))

        // The mail intent uses ACTION_SENDTO with a mailto: data URI and carries the same address
        // in EXTRA_EMAIL.
        val mail = EmailIntentHelper.createEmailIntent(model.getFeedbackEmail())
        assertEquals(listOf(Intent.ACTION_SENDTO, "mailto:feedback@mail.example", listOf("feedback@mail.example")),
            listOf(mail.action, mail.dataString, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList()))
    }

    @Test
    fun eachRowIsBoundByTheProviderOfItsType() {
        // This local provider writes a fixed title and the item data's text into the holder's
        // title and value views, using an empty string when the data is null.
        class Row(type: SettingItemType, private val title: String) : SettingItemProvider(type) {
            override fun bindItem(holder: SettingItemHolder, data: Any?) {
                holder.title.text = title
                holder.value.text = data?.toString() ?: ""
            }
        }
        val adapter = object : BaseProviderMultiAdapter<SettingItem>() {
            // The adapter routes each row to a provider by this value, the ordinal of the item's
            // type.
            override fun getItemType(data: List<SettingItem>, position: Int) = data[position].type.ordinal
        }
        adapter.addItemProvider(Row(SettingItemType.VERSION, "当前版本"))
        adapter.addItemProvider(Row(SettingItemType.LOG_OFF, "注销账号"))
        // The items are listed LOG_OFF first, the reverse of the order the providers were added.
        // The result therefore shows routing by type, not by position. LOG_OFF has no value, so
        // its value view reads empty.
        adapter.setList(listOf(SettingItem(SettingItemType.LOG_OFF), SettingItem(SettingItemType.VERSION, "1.0")))
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }.hosted()
        val rows = (0 until list.childCount).map { i ->
            listOf(R.id.tv_setting_title, R.id.tv_setting_value).map { list.getChildAt(i).findViewById<TextView>(it).text.toString() }
        }
        assertEquals(listOf(listOf("注销账号", ""), listOf("当前版本", "1.0")), rows)
    }
}
