/*
 * Converts the import data object into its domain object by passing importesAutorizados and
 * importesTransferidos through in that order, with no checks or defaults.
 */
package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.datalayer.dto.ExpedientDetailImportDto
import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper
import es.braratra.sdosproject.domainlayer.model.ExpedientDetailImportBo

class ExpedientDetailImportMapper : DataToDomainMapper<ExpedientDetailImportDto, ExpedientDetailImportBo> {
    override fun map(dataObject: ExpedientDetailImportDto) =
        ExpedientDetailImportBo(dataObject.importesAutorizados, dataObject.importesTransferidos)
}
