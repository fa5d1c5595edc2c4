/*
 * Bundles sixteen read-only String fields into one object.
 */
package es.braratra.sdosproject.domainlayer.model

/**
 * As a plain class rather than a data class, instances compare by reference, and numeric-looking
 * fields such as percentage or nominalValue must be parsed before any arithmetic.
 */
class BasicPaymentBo (
    val rightCodeFrom: String,
    val rightCodeTo: String,
    val numRights: String,
    val regionRights: String,
    val originRights: String,
    val typeRights: String,
    val nominalValue: String,
    val totalValue: String,
    val cifNifOwner: String,
    val cifNif: String,
    val typeOwner: String,
    val importRN: String,
    val percentage: String,
    val valueRights: String,
    val nameOwner: String,
    val nameHolder: String
)
