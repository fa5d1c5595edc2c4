package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.datalayer.dto.CessionDto
import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper
import es.braratra.sdosproject.domainlayer.model.CessionBo

/**
 * Fields are renamed: tipo becomes number, subTipo type and dsSubTipo description; only the
 * cessionary and cedent-name fields default to empty.
 */
class CessionMapper : DataToDomainMapper<List<CessionDto>, List<CessionBo>> {
    override fun map(dataObject: List<CessionDto>): List<CessionBo> {
        return dataObject.map { item ->
            CessionBo(
                number = item.tipo,
                type = item.subTipo,
                description = item.dsSubTipo,
                numeroCampenia = item.nuCampana,
                idSolicitud = item.idSolicitud,
                dniCedente = item.dniCedente,
                nombreCedente = item.nombreCedente ?: "",
                dniCesionario = item.dniCesionario ?: "",
                nombreCesionario = item.nombreCesionario ?: "",
                tipoCedente = item.tipoCedente,
                tipoCesionario = item.tipoCesionario ?: "",
                lgHayMasCesionarios = item.lgHayMasCesionarios
            )
        }
    }
}
