package app.download

/**
 * What a native ad network hands back for its download-confirmation dialog; the mediation SDK
 * only passes it from the winning adapter to the publisher.
 */
interface AdRenderer
