/*
 * Builds one cession detail domain object from its DTO, copying the header fields and turning the
 * nested detail lines into ListDetailCessionBo entries.
 */
package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.datalayer.dto.DetailCessionDto
import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper
import es.braratra.sdosproject.domainlayer.model.DetailCessionBo
import es.braratra.sdosproject.domainlayer.model.ListDetailCessionBo

/**
 * Detail lines whose idTipo equals P are dropped before mapping; txCodRegion becomes txCodeEntity and
 * numDer becomes numRight.
 */
class DetailCessionMapper : DataToDomainMapper<DetailCessionDto, DetailCessionBo> {
    override fun map(dataObject: DetailCessionDto): DetailCessionBo {
        // Header fields are copied as they are, except fhRegistro, which becomes empty when null;
        // dsTipoSolicitud feeds dsSubType. In the nested list, idTitular, idTipo and dni keep
        // nulls, while the name, region code, rights count and total default to empty. For
        // example, lines of types T, P, T give two entries in their original order.
        return DetailCessionBo(
            type = dataObject.tipo,
            subType = dataObject.subTipo,
            dsSubType = dataObject.dsTipoSolicitud,
            idSolicitude = dataObject.idSolicitud,
            dsState = dataObject.dsEstado,
            dsEntity = dataObject.dsEntidad,
            fhRegistry = dataObject.fhRegistro.orEmpty(),
            lAssignmentsDetailBean = dataObject.lCesionesDetalleBean.filter { it.idTipo != P }.map { item ->
                ListDetailCessionBo(
                    idHolder = item.idTitular,
                    idType = item.idTipo,
                    dni = item.dni,
                    name = item.nombre.orEmpty(),
                    txCodeEntity = item.txCodRegion.orEmpty(),
                    numRight = item.numDer.orEmpty(),
                    total = item.total.orEmpty()
                )
            }
        )
    }
}

/**
 * Compared with idTipo by string equality, so a null or lower-case p is kept.
 */
const val P = "P"
