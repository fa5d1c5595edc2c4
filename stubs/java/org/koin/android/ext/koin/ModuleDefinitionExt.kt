// Stand-in for Koin 1.0.2's API, written from this app's calls (no registry serves Koin 1.x).
package org.koin.android.ext.koin

import android.app.Application
import org.koin.dsl.context.ModuleDefinition

/** The Application given to startKoin. */
fun ModuleDefinition.androidApplication(): Application = get()
