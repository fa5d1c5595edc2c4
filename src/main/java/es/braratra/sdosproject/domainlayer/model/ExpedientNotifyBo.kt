/*
 * Immutable notification record; all seven fields, the date included, are non-null Strings.
 */
package es.braratra.sdosproject.domainlayer.model

class ExpedientNotifyBo(val expedient: String, val campaign: String, val code: String,
                        val type: String, val description: String, val date: String,
                        val urlCsv: String)
