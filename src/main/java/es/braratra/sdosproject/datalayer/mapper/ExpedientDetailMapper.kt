/*
 * Converts an expedient detail data object into its domain object. It passes the identifying
 * fields through and turns each entry of lineasAyuda into a code and description pair.
 */
package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.datalayer.dto.DetailExpedientDto
import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper
import es.braratra.sdosproject.domainlayer.model.DetailExpedienteBo
import es.braratra.sdosproject.domainlayer.model.ExpedienLineHelpBo

class ExpedientDetailMapper : DataToDomainMapper<DetailExpedientDto, DetailExpedienteBo> {
    override fun map(dataObject: DetailExpedientDto) =
        DetailExpedienteBo(
            dataObject.expediente, dataObject.solicitud, dataObject.campanya, dataObject.cifNif, dataObject.fechaRegistro,
            dataObject.nifRepresentanteLegal ?: "", dataObject.nombre ?: "", dataObject.nombreRepresentanteLegal ?: "",
            dataObject.lineasAyuda.map { ExpedienLineHelpBo(it.codigoLineaAyuda, it.descripcionLineaAyuda) }
        )
}
