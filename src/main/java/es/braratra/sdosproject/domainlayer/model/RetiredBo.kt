/*
 * Immutable record of fifteen non-null String fields, with no logic, built entirely through its
 * constructor.
 */
package es.braratra.sdosproject.domainlayer.model

/**
 * Counts, values and the percentage stay as text, so callers must parse them before doing
 * arithmetic.
 */
class RetiredBo(val rightCodeFrom: String, val rightCodeTo: String, val numRights: String,
                val regionRights: String, val originRights: String, val typeRights: String,
                val nominalValue: String, val totalValue: String, val percentageParti: String,
                val cifNifOwner: String, val cifNif: String, val codAccionRet: String,
                val typeOwner: String, val nameOwner: String, val nameHolder: String)
