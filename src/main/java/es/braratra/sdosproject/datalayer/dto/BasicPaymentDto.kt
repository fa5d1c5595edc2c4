/*
 * Carries one payment record made up entirely of strings, with codes, owner identifiers and
 * amounts kept as text. Several fields are nullable: the range codes, the type, the amount and
 * percentage, and both names. No @SerializedName is used, so the property names are the keys.
 */
package es.braratra.sdosproject.datalayer.dto

class BasicPaymentDto(
    val codigoDerechoDesde: String?,
    val codigoDerechoHasta: String?,
    val numeroDerechos: String,
    val regionDerecho: String,
    val origenDerecho: String,
    val tipoDerecho: String?,
    val valorNominal: String,
    val valorTotal: String,
    val cifNifPropietario: String,
    val cifNif: String,
    val tipoPropiedad: String,
    val importeRN: String?,
    val porcentaje: String?,
    val valorDer: String,
    val nombrePropietario: String?,
    val nombreTitular: String?
)
