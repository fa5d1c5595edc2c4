/*
 * Ties a regimen string and a java.util.Date to one DiagnosticColor value.
 */
package es.braratra.sdosproject.domainlayer.model

import java.util.Date

class DiagnosticsBo (
    val regimen: String,
    val date: Date,
    val diagnostic: DiagnosticColor
)
