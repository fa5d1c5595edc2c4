/*
 * Holds a count and a total value as nullable strings, mapped by Gson from Spanish-named JSON
 * keys.
 */
package es.braratra.sdosproject.datalayer.dto

import com.google.gson.annotations.SerializedName

class AssignmentDto(
    @SerializedName("numeroDerechos")
    val number: String?,

    @SerializedName("valorTotal")
    val total: String?
)
