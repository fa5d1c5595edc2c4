/*
 * Integer codes 0 to 2 that tag the CessionVo row kinds.
 */
package es.braratra.sdosproject.model

enum class ComunicationType(val value: Int) {
    TYPE_CAMPAIGN(0),
    TYPE_LIST(1),
    TYPE_EMPTY(2)
}
