/*
 * Pairs codeLineHelp with descriptionLineHelp, both read-only strings.
 */
package es.braratra.sdosproject.domainlayer.model

class ExpedienLineHelpBo (
        val codeLineHelp: String,
        val descriptionLineHelp: String
)
