/*
 * Gives each monitoring row kind a fixed integer, 0 to 4, equal to its declaration order.
 */
package es.braratra.sdosproject.model

enum class MonitoringType(val value: Int) {
    TYPE_TITLE(0),
    TYPE_GROUP(1),
    TYPE_REGIMEN(2),
    TYPE_INCIDENT(3),
    TYPE_EMPTY(4)
}
