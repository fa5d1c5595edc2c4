/*
 * Converts a list of expedient data objects into domain objects holding expediente, campanya and
 * tipoSolicitud, one per entry and in the same order.
 */
package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.datalayer.dto.ExpedientDto
import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper
import es.braratra.sdosproject.domainlayer.model.ExpedientBo

class ExpedientListMapper : DataToDomainMapper<List<ExpedientDto>, List<ExpedientBo>> {
    override fun map(dataObject: List<ExpedientDto>) =
        dataObject.map { ExpedientBo(it.expediente, it.campanya, it.tipoSolicitud) }
}
