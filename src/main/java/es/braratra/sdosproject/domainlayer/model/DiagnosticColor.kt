package es.braratra.sdosproject.domainlayer.model

/**
 * The letter codes must match incoming values exactly when they are mapped by name.
 */
enum class DiagnosticColor {
    EE, // Esta en excepción
    V, //Verde
    A, //Amarillo
    R //Rojo
}
