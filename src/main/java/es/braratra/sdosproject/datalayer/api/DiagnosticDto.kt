/*
 * Holds one diagnostic entry as three plain strings; fecha is kept as text, not parsed.
 */
package es.braratra.sdosproject.datalayer.api

data class DiagnosticDto(val regimen: String, val fecha: String, val diagnostico: String)
