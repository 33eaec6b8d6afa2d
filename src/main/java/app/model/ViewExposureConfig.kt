/*
 * Holds optional exposure settings: an area ratio and a diagnosis flag.
 */
package app.model

data class ViewExposureConfig @JvmOverloads constructor(
    val areaRatio: Float? = null,
    val visualDiagnosis: Boolean? =false
        )
