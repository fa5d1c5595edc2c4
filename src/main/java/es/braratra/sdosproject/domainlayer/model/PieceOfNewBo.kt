/*
 * Data class, so equals, hashCode and copy come from its fields; it implements Serializable for
 * Java serialization.
 */
package es.braratra.sdosproject.domainlayer.model

import java.io.Serializable
import java.util.Date

data class PieceOfNewBo(val title: String, val link: String, val description: String,
                        val imageUrl: String, val publicationDate: Date): Serializable
