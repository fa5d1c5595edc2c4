/*
 * Holds transfer rows as a sealed hierarchy. Each subclass binds one TransferType in its
 * constructor: Transfer to TYPE_DETAIL, Empty to TYPE_EMPTY and Detail to TYPE_DETAIL_PAYMENT.
 */
package es.braratra.sdosproject.model

sealed class TransferVo(val type: TransferType) {
    /**
     * Every field except informationalPointMessage defaults to an empty string and is mutable.
     * informationalPointMessage must be given and is read-only.
     */
    class Transfer(var datePayment: String = "",
                   var description: String = "",
                   var imporAut: String = "",
                   var importDed: String = "",
                   var importTransf: String = "",
                   var transferenciaDevuelta: String = "",
                   val informationalPointMessage: String
    ) : TransferVo(TransferType.TYPE_DETAIL)

    class Empty(var title: String, var text: String) : TransferVo(TransferType.TYPE_EMPTY)
    class Detail(var auth: String = "", var transfer: String = "") : TransferVo(TransferType.TYPE_DETAIL_PAYMENT)
}
