/*
 * Mutable holder for app download settings; appName and adapterClassName have no defaults, so
 * callers must pass them.
 */
package app.download

data class AppDownloadConfig(
    var appBundleId: String? = null,
    var appName: String?,
    var appInfoUrl: String? = null,
    var scenes: Int? = null,
    var adapterClassName: String
)
