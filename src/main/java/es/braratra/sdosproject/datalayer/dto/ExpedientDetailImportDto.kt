/*
 * Pairs two non-null amount strings, authorized and transferred, for one expedient detail.
 */
package es.braratra.sdosproject.datalayer.dto

class ExpedientDetailImportDto(
    val importesAutorizados: String,
    val importesTransferidos: String
)
