/*
 * Wraps the version string that CompatibilityUseCase passes to the compatibility check.
 */
package es.braratra.sdosproject.domainlayer.requests

class CompatibilityRequest(val version: String)
