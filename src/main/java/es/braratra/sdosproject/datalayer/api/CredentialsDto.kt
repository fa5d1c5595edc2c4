/*
 * Pairs a cif with a pin and is Serializable, so it can go through Java object serialization.
 */
package es.braratra.sdosproject.datalayer.api

import java.io.Serializable

data class CredentialsDto(val cif: String, val pin: String) : Serializable
