package com.cylelin.ads

/**
 * The facts a download ad must show before the app is fetched (China's app-download display
 * rules): the app, its developer, version, size and the links to its privacy policy,
 * permissions and function description.
 */
class AppDownloadData(
    val iconUrl: String?,
    val packageName: String?,
    val appName: String?,
    val developerName: String?,
    val privacyText: String?,
    val privacyLink: String?,
    val permissionsText: String?,
    val permissionsLink: String?,
    val downloadUrl: String?,
    val appSize: Long,
    val versionName: String?,
    val descriptionLink: String?,
    val descriptionText: String?
)
