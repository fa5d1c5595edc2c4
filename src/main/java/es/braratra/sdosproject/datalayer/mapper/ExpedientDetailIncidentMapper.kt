/*
 * Converts an incident detail data object into its domain object. It copies the reference date and
 * turns each entry of lIncidencias into a list-item domain object.
 */
package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.datalayer.dto.ExpedientDetailIncidentDto
import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper
import es.braratra.sdosproject.domainlayer.model.ExpedientDetailIncidentBo
import es.braratra.sdosproject.domainlayer.model.ExpedientDetailIncidentListBo

class ExpedientDetailIncidentMapper : DataToDomainMapper<ExpedientDetailIncidentDto, ExpedientDetailIncidentBo> {
    override fun map(dataObject: ExpedientDetailIncidentDto) =
        ExpedientDetailIncidentBo(
            dataObject.fechaReferencia ?: "",
            dataObject.lIncidencias.map {
                // The output keeps the input list's length and order. An empty lIncidencias gives
                // an empty list.
                ExpedientDetailIncidentListBo(
                    it.expediente,
                    it.campanya,
                    it.codigoIncidencia,
                    it.descripcionIncidencia,
                    it.efectoPago,
                    it.descripcionEfectoPago
                )
            })
}
