/*
 * Turns one DO into one BO; Response's map and mapError apply it.
 */
package es.braratra.sdosproject.domainlayer.core

interface DataToDomainMapper<in DO, out BO> {

    fun map(dataObject: DO): BO

}
