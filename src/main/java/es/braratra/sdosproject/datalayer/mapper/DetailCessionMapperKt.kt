@file:JvmName("DetailCessionMapperKt")

package es.braratra.sdosproject.datalayer.mapper

/**
 * idTipo value that DetailCessionMapper leaves out of the mapped detail lines.
 */
const val P = "P"
