/*
 * Describes one cession with mutable properties. The non-null text fields default to empty
 * strings. The nullable names, assignee identifier and assignee type have no default, so a caller
 * must always pass them.
 */
package es.braratra.sdosproject.datalayer.dto

data class CessionDto(
    var tipo: String = "",
    var subTipo: String = "",
    var dsSubTipo: String = "",
    var nuCampana: String = "",
    var idSolicitud: String = "",
    var dniCedente: String = "",
    var nombreCedente: String?,
    var dniCesionario: String?,
    var nombreCesionario: String?,
    var tipoCedente: String = "",
    var tipoCesionario: String?,
    var lgHayMasCesionarios: String = ""
)
