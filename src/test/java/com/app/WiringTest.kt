/*
 * Checks the app's dependency wiring. The first test expects each data-layer type from Koin to be
 * a single shared object, with MainDataSource and RemoteDataSource being the same one, and each
 * view model class to be obtainable for an activity. The second loads the coroutine exception
 * handlers and main dispatcher factories through CoroutineServiceLoader. It checks that the
 * dispatcher runs work on the Android main looper only when that looper is idled.
 */
package com.app

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.data.repository.MainDataSource
import app.data.repository.MainRepository
import app.data.repository.SplashRepository
import app.data.repository.WeatherRepository
import app.data.repository.remote.RemoteDataSource
import com.app.viewmodel.FeedbackViewModel
import com.app.viewmodel.FourthViewModel
import com.app.viewmodel.SecondViewModel
import com.app.viewmodel.ThirdViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.MainDispatcherFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.CoroutineServiceLoader
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class WiringTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun koinGivesOneOfEachAndTheViewModels() {
        // GlobalContext.get() only succeeds once Koin is started, so this relies on the
        // application that Robolectric starts having done it.
        val koin = GlobalContext.get()
        for (type in listOf(RemoteDataSource::class, MainDataSource::class, SplashRepository::class, MainRepository::class, WeatherRepository::class)) {
            // Two lookups of each type must give the identical instance.
            assertSame(koin.get<Any>(type, null, null), koin.get<Any>(type, null, null))
        }
        // MainDataSource must resolve to the RemoteDataSource singleton itself.
        assertSame(koin.get<MainDataSource>(), koin.get<RemoteDataSource>())
        // A plain AppCompatActivity serves as the view-model owner, so the view models need
        // nothing from a particular activity.
        val owner = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        for (type in listOf(FeedbackViewModel::class, SecondViewModel::class, ThirdViewModel::class, FourthViewModel::class)) {
            assertTrue(type.isInstance(owner.getViewModel(null, type, null)))
        }
    }

    @OptIn(InternalCoroutinesApi::class)
    @Test
    fun serviceListsGiveTheAndroidHandlerAndMainDispatcher() {
        val handlers = CoroutineServiceLoader.loadExceptionHandlers().asSequence().toList()
        // Exactly one handler is expected, Android's pre-handler, found by class name.
        assertEquals("kotlinx.coroutines.android.AndroidExceptionPreHandler", handlers.single()!!.javaClass.name)
        assertTrue(handlers.single() is CoroutineExceptionHandler)
        val factory = CoroutineServiceLoader.loadMainDispatchers().next() as MainDispatcherFactory
        var ranOn: Thread? = null
        // dispatch only posts the runnable. It has not run until the main looper is idled, and
        // then it runs on the main looper's thread.
        factory.createDispatcher(listOf(factory)).dispatch(EmptyCoroutineContext, Runnable { ranOn = Thread.currentThread() })
        assertEquals(null, ranOn)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper().thread, ranOn)
    }
}
