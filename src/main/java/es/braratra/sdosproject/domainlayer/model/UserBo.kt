/*
 * Serializable user record; name and pin default to empty strings when omitted.
 */
package es.braratra.sdosproject.domainlayer.model

import java.io.Serializable

class UserBo(val cif: String,
             val type: String,
             val token: String,
             val expires: Int,
             val name: String = "",
             val pin: String = "") : Serializable {

    /**
     * Fixed at construction: type "A" and token "b" give "A b".
     */
    val header: String = "$type $token"
}
