/*
 * Wraps a user, matching the single argument of saveSession.
 */
package es.braratra.sdosproject.domainlayer.requests

import es.braratra.sdosproject.domainlayer.model.UserBo

class SaveSessionRequest(val user: UserBo)
