package app.prefs

/**
 * The default must stay a Float so that reads use getFloat2.
 */
class FloatPreference(
	private val keyName: String,
	private val defaultValue: Float = 0f
) : PreferenceDelegate<Float>(keyName, defaultValue)
