/*
 * Maps an assignment DTO to its domain object, renaming number to numRights and total to
 * totalValue; a null in either becomes an empty string.
 */
package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.datalayer.dto.AssignmentDto
import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper
import es.braratra.sdosproject.domainlayer.model.AssignmentBo

class AssignmentMapper : DataToDomainMapper<AssignmentDto, AssignmentBo> {
    override fun map(dataObject: AssignmentDto): AssignmentBo {
        return AssignmentBo(
            numRights = dataObject.number.orEmpty(),
            totalValue = dataObject.total.orEmpty()
        )
    }
}
