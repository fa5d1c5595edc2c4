/*
 * Converts incident data objects into domain objects. It builds a slash-joined location key, picks
 * a color enum and parses the update date.
 */
package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.datalayer.api.IncidentDto
import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper
import es.braratra.sdosproject.domainlayer.model.IncidentBo
import es.braratra.sdosproject.domainlayer.model.IncidentColor
import java.text.SimpleDateFormat
import java.util.Locale

class IncidentListMapper : DataToDomainMapper<List<IncidentDto>, List<IncidentBo>> {
    override fun map(dataObject: List<IncidentDto>) =
            dataObject.map {
                IncidentBo(
                    String.format("%s/%s/%s/%s/%s", it.provincia, it.municipio, it.poligono, it.parcela, it.recinto),
                    it.producto,
                    it.superficie,
                    if (it.color == "A") IncidentColor.A else IncidentColor.R,
                    it.textoIncidencia,
                    SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES")).parse(it.fechaActualizacion),
                    it.parcelaAgricola
                )
            }
}
