/*
 * Returns its input unchanged, for call sites that need a mapper where the data and domain types
 * are the same.
 */
package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper

class SameMapper<BO> : DataToDomainMapper<BO, BO> {
    override fun map(dto: BO) = dto
}
