/*
 * Gathers presentation-layer constants: Spanish date patterns and their shared formatters,
 * argument keys, a MIME type, page indexes and a log tag.
 */
package es.braratra.sdosproject.constants

import java.text.SimpleDateFormat
import java.util.Locale

const val DATE_FORMAT_NEWS = "dd MMMM yy"
/**
 * Quoting 'de' makes it literal text between day and month, and the day is not zero-padded, unlike
 * the two-digit dd used for news.
 */
const val DATE_FORMAT_MONITORING = "d 'de' MMMM yyyy"
const val SPLASH_DELAY = 2_000L
val DATE_LOCALE: Locale = Locale.forLanguageTag("es-ES")
/**
 * SimpleDateFormat keeps mutable parsing state, so these shared instances must be used from one
 * thread at a time.
 */
val dateFormat = SimpleDateFormat(DATE_FORMAT_NEWS, DATE_LOCALE)
val monitoringDateFormat = SimpleDateFormat(DATE_FORMAT_MONITORING, DATE_LOCALE)

const val PARAM__ID_SOLICITUD = "idSolicitud"
const val PARAM__EXPEDIENT = "expedient"
const val PARAM__CEDENTE = "nombreCedente"
const val PARAM__CESIONRAIO = "nombreCesionario"
const val PARAM__CAMPANYA = "campaigne"
const val PARAM__PIECE_OF_NEW = "piece_of_new_arg"
const val MINIMUM_YEAR = 2008

const val INTENT_TYPE__TEXT_PLAIN = "text/plain"

/**
 * Consecutive indexes 0 to 2, one per basic payment page.
 */
const val BASIC_PAYMENT_PAGE_PROPERTY = 0
const val BASIC_PAYMENT_PAGE_CEDED = 1
const val BASIC_PAYMENT_PAGE_ADQUIRED = 2
const val OCTOPUSH_LOG = "OCTOPUSH"
