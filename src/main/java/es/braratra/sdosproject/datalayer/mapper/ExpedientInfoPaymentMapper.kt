/*
 * Converts a list of payment info data objects into domain objects, one per entry and in the same
 * order. An empty list gives an empty list.
 */
package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.datalayer.dto.ExpedientInfoPaymentDto
import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper
import es.braratra.sdosproject.domainlayer.model.ExpedientInfoPaymentBo

class ExpedientInfoPaymentMapper : DataToDomainMapper<List<ExpedientInfoPaymentDto>, List<ExpedientInfoPaymentBo>> {
    override fun map(dataObject: List<ExpedientInfoPaymentDto>) =
        dataObject.map {
            // All sixteen fields are passed by position. If the field order of either class
            // changes, it must be matched here, or values land in the wrong slots, silently
            // wherever their types agree.
            ExpedientInfoPaymentBo(
                it.expediente,
                it.campanya,
                it.descripcion,
                it.lineaFeoga,
                it.importeAutorizado,
                it.importeCompensado,
                it.importeCompensadoJupiter,
                it.importeTransferido,
                it.retrocesionBancaria,
                it.retrocesionCorregida,
                it.transferenciaDevuelta,
                it.mensajePuntoInformativo,
                it.mensajeAviso,
                it.cuentaCorriente,
                it.fechaPago,
                it.nombre
            )
        }
}
