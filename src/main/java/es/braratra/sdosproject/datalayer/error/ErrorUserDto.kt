/*
 * Error body shape for user requests, mapping the JSON keys error and error_description onto
 * Kotlin fields.
 */
package es.braratra.sdosproject.datalayer.error

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ErrorUserDto(var codError: String?, @SerializedName("error") val messageError: String?, @SerializedName("error_description") val desError: String?) : Serializable
