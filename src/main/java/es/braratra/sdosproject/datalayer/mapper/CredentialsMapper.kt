/*
 * Copies the cif and pin of a credentials DTO unchanged into a credentials domain object; no value
 * is defaulted, trimmed or checked.
 */
package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.datalayer.api.CredentialsDto
import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper
import es.braratra.sdosproject.domainlayer.model.CredentialsBo

class CredentialsMapper : DataToDomainMapper<CredentialsDto, CredentialsBo> {
    override fun map(dataObject: CredentialsDto): CredentialsBo {
        return CredentialsBo(
            cif = dataObject.cif,
            pin = dataObject.pin
        )
    }
}
