/*
 * Pairs the old and new pin, matching the arguments of modifyPin.
 */
package es.braratra.sdosproject.domainlayer.requests

class ModifyPinRequest(val oldPin: String, val newPin: String)
