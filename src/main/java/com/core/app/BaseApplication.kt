/*
 * Keeps the application context in a companion so helpers can reach it without a Context argument,
 * then starts Koin with the app and view-model modules. context is lateinit, so calling getContext
 * before onCreate throws.
 */
package com.core.app

import android.app.Application
import android.content.Context
import app.di.module.appModule
import app.di.module.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class BaseApplication : Application() {

    companion object {
        private lateinit var context: Context

        fun getContext(): Context = context
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        startKoin {
            androidContext(this@BaseApplication)
            modules(appModule, viewModelModule)
        }
    }
}
