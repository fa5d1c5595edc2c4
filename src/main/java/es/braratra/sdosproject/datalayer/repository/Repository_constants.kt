/*
 * These are the keys for stored session values. MonitoringRepositoryImpl reads the user under
 * TOKEN_KEY.
 */
package es.braratra.sdosproject.datalayer.repository

const val FIRST_USAGE_KEY = "usage_key"

const val TOKEN_KEY = "token_key"
