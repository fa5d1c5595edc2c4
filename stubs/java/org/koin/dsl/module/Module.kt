// Stand-in for Koin 1.0.2's API, written from this app's calls (no registry serves Koin 1.x).
package org.koin.dsl.module

import org.koin.core.KoinContext
import org.koin.dsl.context.ModuleDefinition

typealias Module = (KoinContext) -> ModuleDefinition

/** The body runs when the module is loaded into a started container. */
fun module(definition: ModuleDefinition.() -> Unit): Module = { ModuleDefinition(it).apply(definition) }
