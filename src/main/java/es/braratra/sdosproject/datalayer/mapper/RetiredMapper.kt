/*
 * Converts a list of RetiredDto entries into RetiredBo objects, one per entry in the same order.
 */
package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.datalayer.dto.RetiredDto
import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper
import es.braratra.sdosproject.domainlayer.model.RetiredBo

class RetiredMapper : DataToDomainMapper<List<RetiredDto>, List<RetiredBo>> {
    override fun map(dataObject: List<RetiredDto>) =
        dataObject.map {
            RetiredBo(
                it.codigoDerechoDesde ?: "",
                it.codigoDerechoHasta ?: "",
                it.numeroDerechos, it.regionDerecho, it.origenDerecho,
                it.tipoDerecho ?: "", it.valorNominal,
                it.valorTotal, it.porcentajeParti ?: "",
                it.cifNifPropietario, it.cifNif, it.codAccionRet, it.tipoPropiedad,
                it.nombrePropietario ?: "",
                it.nombreTitular ?: ""
            )
        }
}
