package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.datalayer.dto.BasicPaymentDto
import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper
import es.braratra.sdosproject.domainlayer.model.BasicPaymentBo

/**
 * Only the listed text fields default to an empty string when null; the rest are copied as they
 * come.
 */
class BasicPaymentListMapper : DataToDomainMapper<List<BasicPaymentDto>, List<BasicPaymentBo>> {

    override fun map(dataObject: List<BasicPaymentDto>): List<BasicPaymentBo> {
        // An empty input list gives an empty output list.
        return dataObject.map { item ->
            BasicPaymentBo(
                codigoDerechoDesde = item.codigoDerechoDesde ?: "",
                codigoDerechoHasta = item.codigoDerechoHasta ?: "",
                numeroDerechos = item.numeroDerechos,
                regionDerecho = item.regionDerecho,
                origenDerecho = item.origenDerecho,
                tipoDerecho = item.tipoDerecho ?: "",
                valorNominal = item.valorNominal,
                valorTotal = item.valorTotal,
                cifNifPropietario = item.cifNifPropietario,
                cifNif = item.cifNif,
                tipoPropiedad = item.tipoPropiedad,
                importeRN = item.importeRN ?: "",
                porcentaje = item.porcentaje ?: "",
                valorDer = item.valorDer,
                nombrePropietario = item.nombrePropietario ?: "",
                nombreTitular = item.nombreTitular ?: ""
            )
        }
    }
}
