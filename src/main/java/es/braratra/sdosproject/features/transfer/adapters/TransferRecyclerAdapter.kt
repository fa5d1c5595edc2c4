package es.braratra.sdosproject.features.transfer.adapters

/**
 * Text compared against or shown for a transfer return marked as not returned.
 */
private const val transferReturnNo = "No"
