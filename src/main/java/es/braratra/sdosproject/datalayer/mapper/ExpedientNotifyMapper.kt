/*
 * Converts a list of notification data objects into domain objects one by one, keeping order and
 * length.
 */
package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.datalayer.dto.ExpedientNotifyDto
import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper
import es.braratra.sdosproject.domainlayer.model.ExpedientNotifyBo

class ExpedientNotifyMapper : DataToDomainMapper<List<ExpedientNotifyDto>, List<ExpedientNotifyBo>> {
    override fun map(dataObject: List<ExpedientNotifyDto>) =
        dataObject.map {
            // Seven fields, including urlCsv, are copied by position with no null defaults or
            // formatting.
            ExpedientNotifyBo(
                it.expediente,
                it.campanya,
                it.codigo,
                it.tipo,
                it.descripcion,
                it.fecha,
                it.urlCsv
            )
        }
}
