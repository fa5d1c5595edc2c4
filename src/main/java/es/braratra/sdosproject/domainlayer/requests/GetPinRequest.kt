/*
 * Pairs a cif with digits, matching the arguments of getPinByAccount.
 */
package es.braratra.sdosproject.domainlayer.requests

class GetPinRequest(val cif: String, val digits: String)
