/*
 * Two-constant enum that IncidentBo uses as its color field.
 */
package es.braratra.sdosproject.domainlayer.model

enum class IncidentColor { R, A }
