/*
 * Holds numRights and totalValue as two read-only strings in one object.
 */
package es.braratra.sdosproject.domainlayer.model

class AssignmentBo(
    val numRights: String,
    val totalValue: String
)
