/*
 * Tags the three kinds of transfer rows, with values 0 to 2 in declaration order.
 */
package es.braratra.sdosproject.model

enum class TransferType(val value: Int) {
    TYPE_DETAIL(0),
    TYPE_EMPTY(1),
    TYPE_DETAIL_PAYMENT(2)
}
