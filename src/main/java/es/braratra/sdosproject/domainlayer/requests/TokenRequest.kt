/*
 * Pairs a cif and pin, matching the arguments of getToken.
 */
package es.braratra.sdosproject.domainlayer.requests

class TokenRequest(val cif: String, val pin: String)
