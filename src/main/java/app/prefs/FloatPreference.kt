package app.prefs

/**
 * The default must stay a Float so that reads use getFloat.
 */
class FloatPreference(
	private val keyName: String,
	private val defaultValue: Float = 0f
) : PreferenceDelegate<Float>(keyName, defaultValue)
