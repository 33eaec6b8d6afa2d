/*
 * Defines a closed set of ad kinds, each with a name and an optional size, and maps them to and
 * from integer codes. toCode turns a kind into its code, while parse asks ConfigDao for an ad
 * unit's code and maps it back to a kind.
 */
package ads.report.event

import com.cylelin.ads.AdSize

/**
 * The fields are var on singleton objects, so any assignment is seen everywhere that kind is used.
 */
sealed class AdType(var typeName: String, var size: AdSize? = null) {
    object Banner : AdType("banner")
    object Interstitial : AdType("interstitial")
    object Rewarded : AdType("rewarded")
    object Splash : AdType("splash")
    object Infeed : AdType("infeed")
    object Native : AdType("native")
    object Unknown : AdType("unknown")

    companion object {
        fun idOf(type: AdType?): Int = toCode(type)

        fun getTypeName(type: AdType): String = type.typeName

        /**
         * Both Unknown and null fall to -1; for example, toCode(Banner) gives 5.
         */
        fun toCode(type: AdType?): Int {
            return when (type) {
                Splash -> 1
                Infeed -> 2
                Interstitial -> 3
                Banner -> 5
                Rewarded -> 6
                Native -> 9
                else -> -1
            }
        }

        /**
         * Codes mirror toCode, so the six listed kinds survive a round trip, while any other
         * result, such as 4, yields Unknown.
         */
        fun parse(value: String?): AdType {
            return when (ConfigDao.getAdTypeByAdUnitId(value)) {
                1 -> Splash
                2 -> Infeed
                3 -> Interstitial
                5 -> Banner
                6 -> Rewarded
                9 -> Native
                else -> Unknown
            }
        }
    }
}
