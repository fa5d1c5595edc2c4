/*
 * Groups a cession request's header fields with its list of detail entries; only the registration
 * date may be null.
 */
package es.braratra.sdosproject.datalayer.dto

class DetailCessionDto(
    val tipo: String,
    val subTipo: String,
    val dsTipoSolicitud: String,
    val idSolicitud: String,
    val dsEstado: String,
    val dsEntidad: String,
    val fhRegistro: String?,
    val lCesionesDetalleBean: List<ListDetailCessionDto>
)
