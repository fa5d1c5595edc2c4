/*
 * Converts a list of cession DTOs one to one into domain objects, in the same order.
 */
package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.datalayer.dto.CessionDto
import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper
import es.braratra.sdosproject.domainlayer.model.CessionBo

/**
 * Fields are renamed: tipo becomes type, subTipo subtype and dsSubTipo dsSubType; only the
 * cessionary and cedent-name fields default to empty.
 */
class CessionMapper : DataToDomainMapper<List<CessionDto>, List<CessionBo>> {
    override fun map(dataObject: List<CessionDto>): List<CessionBo> {
        // Transferor fields come from the cedente values and assignee fields from the cesionario
        // values. dniTransferor and typeTransferor keep any null, while nameTransferor and all
        // assignee fields fall back to an empty string; lgHayMasCesionarios becomes
        // lgIsMoreAssignee.
        return dataObject.map { item ->
            CessionBo(
                type = item.tipo,
                subtype = item.subTipo,
                dsSubType = item.dsSubTipo,
                numCampaign = item.nuCampana,
                idSolicitude = item.idSolicitud,
                dniTransferor = item.dniCedente,
                nameTransferor = item.nombreCedente ?: "",
                dniAssignee = item.dniCesionario ?: "",
                nameAssignee = item.nombreCesionario ?: "",
                typeTransferor = item.tipoCedente,
                typeAssignee = item.tipoCesionario ?: "",
                lgIsMoreAssignee = item.lgHayMasCesionarios
            )
        }
    }
}
