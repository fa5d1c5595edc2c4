/*
 * Pairs a cif and a pin as two read-only strings in one object.
 */
package es.braratra.sdosproject.domainlayer.model

class CredentialsBo (
    val cif: String,
    val pin: String
)
