/*
 * Integer codes 0 to 7 naming expedient row kinds, numbered in declaration order.
 */
package es.braratra.sdosproject.model

enum class ExpedientType(val value: Int) {
    TYPE_DETAIL(0),
    TYPE_GROUP(1),
    TYPE_LINE_HELP(2),
    TYPE_INCIDENT(3),
    TYPE_DETAIL_PAYMENT(4),
    TYPE_DATE_INCIDENT(5),
    TYPE_NOTIFY(6),
    TYPE_EMPTY(7),


}
