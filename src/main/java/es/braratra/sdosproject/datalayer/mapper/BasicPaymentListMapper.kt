/*
 * Converts a list of basic payment DTOs, element by element, into domain objects, keeping their
 * order and count and giving each Spanish field its English name.
 */
package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.datalayer.dto.BasicPaymentDto
import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper
import es.braratra.sdosproject.domainlayer.model.BasicPaymentBo

class BasicPaymentListMapper : DataToDomainMapper<List<BasicPaymentDto>, List<BasicPaymentBo>> {

    override fun map(dataObject: List<BasicPaymentDto>): List<BasicPaymentBo> {
        // Only the right codes, the right type, importRN, the percentage and the owner and holder
        // names default to an empty string when null; every other field is copied without a
        // default.
        return dataObject.map { item ->
            BasicPaymentBo(
                rightCodeFrom = item.codigoDerechoDesde ?: "",
                rightCodeTo = item.codigoDerechoHasta ?: "",
                numRights = item.numeroDerechos,
                regionRights = item.regionDerecho,
                originRights = item.origenDerecho,
                typeRights = item.tipoDerecho ?: "",
                nominalValue = item.valorNominal,
                totalValue = item.valorTotal,
                cifNifOwner = item.cifNifPropietario,
                cifNif = item.cifNif,
                typeOwner = item.tipoPropiedad,
                importRN = item.importeRN ?: "",
                percentage = item.porcentaje ?: "",
                valueRights = item.valorDer,
                nameOwner = item.nombrePropietario ?: "",
                nameHolder = item.nombreTitular ?: ""
            )
        }
    }
}
