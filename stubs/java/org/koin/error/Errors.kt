// Stand-in for Koin 1.0.2's API, written from this app's calls (no registry serves Koin 1.x).
package org.koin.error

class NoBeanDefFoundException(msg: String) : Exception(msg)

class DependencyResolutionException(msg: String) : Exception(msg)

class BeanOverrideException(msg: String) : Exception(msg)
