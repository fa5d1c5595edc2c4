/*
 * Holds a title, year and description, with year kept as text.
 */
package es.braratra.sdosproject.domainlayer.model

class ExpedientBo (val title: String,
                   val year: String,
                   val description: String)
