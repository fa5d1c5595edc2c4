/*
 * Immutable pair of two payment values, both kept as Strings.
 */
package es.braratra.sdosproject.domainlayer.model

class PaymentBo(val paymentAut: String, val paymentTrans: String)
