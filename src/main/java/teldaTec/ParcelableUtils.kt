@file:JvmName("ParcelableUtils")

package teldaTec

import android.os.Parcelable

/**
 * Access the static CREATOR field of the Parcelable class T
 * using reflection.
 *
 * @param T The type of the parcelable.
 *
 * @return The CREATOR of T.
 *
 * @throws NoSuchFieldException If the CREATOR field was not found on T.
 * @throws IllegalArgumentException If the CREATOR object is null or not a Parcelable.Creator.
 * @throws IllegalAccessException If the CREATOR field was not accessible.
 */
@Throws(IllegalAccessException::class, NoSuchFieldException::class)
inline fun <reified T : Parcelable> getParcelableCreator(): Parcelable.Creator<T> {
    // CREATOR is static, so get takes a null receiver. The cast checks only Creator, not T.
    // getDeclaredField ignores a CREATOR inherited from a superclass.
    @Suppress("UNCHECKED_CAST")
    return T::class.java.getDeclaredField("CREATOR")
        .get(null) as? Parcelable.Creator<T>
        ?: throw IllegalArgumentException(
            "Could not access CREATOR field in class ${T::class.simpleName}"
        )
}
