package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.datalayer.dto.DetailCessionDto
import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper
import es.braratra.sdosproject.domainlayer.model.DetailCessionBo
import es.braratra.sdosproject.domainlayer.model.ListDetailCessionBo

/**
 * Detail lines whose idTipo equals P are dropped before mapping; txCodRegion becomes pais and
 * total becomes importeRNP.
 */
class DetailCessionMapper : DataToDomainMapper<DetailCessionDto, DetailCessionBo> {
    override fun map(dataObject: DetailCessionDto): DetailCessionBo {
        return DetailCessionBo(
            tipo = dataObject.tipo,
            subTipo = dataObject.subTipo,
            dsTipoSolicitud = dataObject.dsTipoSolicitud,
            idSolicitud = dataObject.idSolicitud,
            dsEstado = dataObject.dsEstado,
            dsEntidad = dataObject.dsEntidad,
            fhRegistro = dataObject.fhRegistro.orEmpty(),
            lCesionesDetalleBean = dataObject.lCesionesDetalleBean.filter { it.idTipo != P }.map { item ->
                ListDetailCessionBo(
                    idTitular = item.idTitular,
                    idTipo = item.idTipo,
                    dni = item.dni,
                    nombre = item.nombre.orEmpty(),
                    pais = item.txCodRegion.orEmpty(),
                    nuDerechos = item.numDer.orEmpty(),
                    importeRNP = item.total.orEmpty()
                )
            }
        )
    }
}
