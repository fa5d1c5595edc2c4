/*
 * Holds eight read-only strings plus lineHelp, a List of ExpedienLineHelpBo code-and-description
 * pairs.
 */
package es.braratra.sdosproject.domainlayer.model

class DetailExpedienteBo (
        val expedient: String,
        val solicitude: String,
        val campaign: String,
        val cifNif: String,
        val dateRegistry: String,
        val nifLegalRepresentative: String,
        val name: String,
        val nameLegalRepresentative: String,
        val lineHelp: List<ExpedienLineHelpBo>
)
