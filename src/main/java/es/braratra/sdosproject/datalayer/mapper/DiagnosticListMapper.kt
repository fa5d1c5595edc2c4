/*
 * Maps each diagnostic DTO to a domain object, parsing its date text and turning its code into a
 * DiagnosticColor.
 */
package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.datalayer.api.DiagnosticDto
import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper
import es.braratra.sdosproject.domainlayer.model.DiagnosticColor
import es.braratra.sdosproject.domainlayer.model.DiagnosticsBo
import java.text.SimpleDateFormat
import java.util.Locale

class DiagnosticListMapper : DataToDomainMapper<List<DiagnosticDto>, List<DiagnosticsBo>> {
    override fun map(dataObject: List<DiagnosticDto>): List<DiagnosticsBo> {
        // A new Spanish-locale dd/MM/yyyy formatter is created for each item. Unparsable date text
        // throws ParseException and fails the whole list. Codes A, V and EE map to the color of
        // the same name; any other code, including null, falls to R.
        return dataObject.map { item ->
            DiagnosticsBo(
                regimen = item.regimen,
                date = SimpleDateFormat(
                    "dd/MM/yyyy",
                    Locale("es", "ES")
                ).parse(item.fecha),
                diagnostic = when (item.diagnostico) {
                    "A" -> DiagnosticColor.A
                    "V" -> DiagnosticColor.V
                    "EE" -> DiagnosticColor.EE
                    else -> DiagnosticColor.R
                }
            )
        }
    }
}
