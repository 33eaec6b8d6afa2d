package app.prefs

/**
 * Boolean preference; the Boolean default makes reads go through getBoolean.
 */
class BooleanPreference constructor(
	private val keyName: String,
	private val defaultValue: Boolean = false
) : PreferenceDelegate<Boolean>(keyName, defaultValue)
