/*
 * Immutable holder of payment details for one expedient, built once through its constructor and
 * carrying no logic of its own.
 */
package es.braratra.sdosproject.domainlayer.model

/**
 * Amounts and the payment date are plain Strings, so callers handle any parsing or formatting.
 */
class ExpedientInfoPaymentBo(val expedient: String, val campaign: String, val description: String,
                             val lineFeoga: String, val importAuthorized: String, val importCompensated: String,
                             val importCompensatedJupiter: String, val importTransferred: String,
                             val bankRetrocession: String, val correctRetrocession: String,
                             val transferReturned: String, val informationalPointMessage: String,
                             val messageNotice: String, val currentAccount: String,
                             val datePayment: String, val name: String)
