/*
 * Immutable record; the first three fields are required and the last four may be null.
 */
package es.braratra.sdosproject.domainlayer.model

class ListDetailCessionBo(val idHolder: String, val idType: String, val dni: String, val name: String?,
                          val txCodeEntity: String?, val numRight: String?, val total: String?)
