/*
 * Single shared object, usable as a value where no data is returned.
 */
package es.braratra.sdosproject.domainlayer.core

object None
