/*
 * Holds three build-type name strings, debug, preproduction and release, as compile-time
 * constants.
 */
package es.braratra.sdosproject.constants

object EnvironmentConstants {
    const val BUILD_TYPE_DEV = "debug"
    const val BUILD_TYPE_VAL = "preproduction"
    const val BUILD_TYPE_PRO = "release"
}
