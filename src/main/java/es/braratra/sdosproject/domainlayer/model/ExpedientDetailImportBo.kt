/*
 * Pairs importAuthorized and importTransferred as two read-only strings, not numbers.
 */
package es.braratra.sdosproject.domainlayer.model

class ExpedientDetailImportBo(
        val importAuthorized: String,
        val importTransferred: String)
