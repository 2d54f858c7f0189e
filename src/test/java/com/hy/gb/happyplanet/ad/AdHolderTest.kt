/*
 * Tests that AdHolder keeps one loader per activity and scene, and forgets an activity's loaders
 * once it is destroyed. The loaders come from the provider that AdProviderLoader creates, here a
 * ToBidAdProvider. A second activity checks that entries are not shared between screens.
 */
package com.hy.gb.happyplanet.ad

import android.app.Activity
import com.hy.tobid.ToBidAdProvider
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import scene.InterstitialScene
import scene.NativeScene

@RunWith(RobolectricTestRunner::class)
class AdHolderTest {

    @Test
    fun loadersAreHeldPerScreenAndSceneUntilTheScreenIsDestroyed() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        val other = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The provider the program finds by class name makes the loaders.
        val provider = AdProviderLoader.createAdProvider()
        assertTrue(provider is ToBidAdProvider)
        val first = provider.createInterstitialLoader(activity)
        val second = provider.createInterstitialLoader(activity)
        val native = provider.createNativeLoader(activity)
        AdHolder.putAdRequest(activity, InterstitialScene.INTER_PORTRAIT, first)
        // Putting again under the same activity and scene replaces the first loader.
        AdHolder.putAdRequest(activity, InterstitialScene.INTER_PORTRAIT, second)
        AdHolder.putAdRequest(activity, NativeScene.NATIVE_BIG_SIZE, native)
        assertSame(second, AdHolder.getAdRequest(activity, InterstitialScene.INTER_PORTRAIT))
        assertSame(native, AdHolder.getAdRequest(activity, NativeScene.NATIVE_BIG_SIZE))
        // Entries are kept per activity, so another activity has none under the same scene.
        assertNull(AdHolder.getAdRequest(other, InterstitialScene.INTER_PORTRAIT))

        // Destroying the activity drops all its loaders, the native one included.
        controller.pause().stop().destroy()
        assertNull(AdHolder.getAdRequest(activity, NativeScene.NATIVE_BIG_SIZE))
    }
}
