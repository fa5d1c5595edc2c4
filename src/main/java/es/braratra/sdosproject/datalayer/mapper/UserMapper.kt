/*
 * Builds a UserBo from a token response and adds the cif given at construction, so each mapper
 * instance always uses one cif.
 */
package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.datalayer.api.TokenDto
import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper
import es.braratra.sdosproject.domainlayer.model.UserBo

class UserMapper(val cif: String) : DataToDomainMapper<TokenDto, UserBo> {
    override fun map(dataObject: TokenDto) =
        UserBo(cif,dataObject.token_type, dataObject.access_token, dataObject.expires_in)
}
