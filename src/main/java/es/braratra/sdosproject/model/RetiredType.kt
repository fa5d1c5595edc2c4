/*
 * Tags the four kinds of retired-rights rows, with values 0 to 3 in declaration order.
 */
package es.braratra.sdosproject.model

enum class RetiredType(val value: Int) {
    TYPE_CAMPAIGN(0),
    TYPE_DATA(1),
    TYPE_EMPTY(2),
    TYPE_LIST(3)
}
