/*
 * Carries one record of rights data as read-only strings; codigoDerechoDesde, codigoDerechoHasta,
 * tipoDerecho, porcentajeParti and both names may be null, so readers must check them before use.
 */
package es.braratra.sdosproject.datalayer.dto

class RetiredDto(
    val codigoDerechoDesde: String?,
    val codigoDerechoHasta: String?,
    val numeroDerechos: String,
    val regionDerecho: String,
    val origenDerecho: String,
    val tipoDerecho: String?,
    val valorNominal: String,
    val valorTotal: String,
    val porcentajeParti: String?,
    val cifNifPropietario: String,
    val cifNif: String,
    val codAccionRet: String,
    val tipoPropiedad: String,
    val nombrePropietario: String?,
    val nombreTitular: String?
    )
