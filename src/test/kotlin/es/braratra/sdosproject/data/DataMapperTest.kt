package es.braratra.sdosproject.data

import es.braratra.sdosproject.datalayer.dto.CessionDto
import es.braratra.sdosproject.datalayer.dto.DetailCessionDto
import es.braratra.sdosproject.datalayer.dto.ListDetailCessionDto
import es.braratra.sdosproject.datalayer.mapper.CessionMapper
import es.braratra.sdosproject.datalayer.mapper.DetailCessionMapper
import org.junit.Assert.assertEquals
import org.junit.Test

/** Mapper rules the basic-payment screens rest on. */
class DataMapperTest {

    /** Holder lines of type "P" are left out of a cession's detail; null texts become "". */
    @Test
    fun detailCessionDropsTypePLines() {
        // Only the type varies; the null fourth field checks that null becomes "".
        fun line(type: String) = ListDetailCessionDto("T$type", type, "12345678Z", null, "ES618", "2.5", "100.00")
        // The seventh field is null, so fhRegistry comes back "".
        val bo = DetailCessionMapper().map(DetailCessionDto("C", "CV", "Cesión por venta", "77", "Resuelta", "OCA", null,
            listOf(line("P"), line("C"), line("A"))))
        assertEquals(listOf("C", "A"), bo.lAssignmentsDetailBean.map { it.idType })
        // Element 0 is the "C" line, the first one left once "P" is dropped.
        assertEquals(listOf("Cesión por venta", "", "ES618", ""), listOf(bo.dsSubType, bo.fhRegistry,
            bo.lAssignmentsDetailBean[0].txCodeEntity, bo.lAssignmentsDetailBean[0].name))
    }

    /** tipo and subTipo land in type and subtype (the mapper once passed subTipo as type). */
    @Test
    fun cessionKeepsTypeAndSubtypeApart() {
        // Null texts map to "", e.g. nameAssignee.
        val bo = CessionMapper().map(listOf(CessionDto("C", "CV", "Cesión por venta", "2024", "77", "12345678Z", null,
            null, null, "T", null, "N"))).single()
        assertEquals(listOf("C", "CV", "Cesión por venta", "77", ""), listOf(bo.type, bo.subtype, bo.dsSubType, bo.idSolicitude, bo.nameAssignee))
    }
}
