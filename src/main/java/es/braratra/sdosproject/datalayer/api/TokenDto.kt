/*
 * Holds the token call's reply and is Serializable, so it can pass through Java serialization.
 */
package es.braratra.sdosproject.datalayer.api

import java.io.Serializable

data class TokenDto (

    val access_token : String,
    val token_type : String,
    val expires_in : Int

): Serializable
