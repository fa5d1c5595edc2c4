/*
 * Integer codes for assignment view kinds; the declaration order differs from the numeric order.
 */
package es.braratra.sdosproject.model

enum class AssigmentType(val value: Int) {
    VIEW_TYPE_PROPERTY(1),
    VIEW_TYPE_CEDED_LEASE(2),
    VIEW_TYPE_HEADER(0),
    VIEW_TYPE_ADQUIRED(4),
    VIEW_TYPE_EMPTY(3)
}
