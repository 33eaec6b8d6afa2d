/*
 * Bundles an event name, JSON properties and replaceable exposure config.
 */
package app.model

import org.json.JSONObject

data class ViewExposureData(
    val eventName: String?=null,

    val properties: JSONObject? = null,
    var config: ViewExposureConfig? = null
)
