package app.collections;

import java.util.Collection;

/**
 * Utility/helper class for Collections.
 */
public class CollectionUtils {

	/**
	 * Convenience method to check if a Collection is NULL or EMPTY.
	 * 
	 * @param collection the collection to check
	 * @return true if the collection is null or empty
	 */
	public static <T> boolean isNullOrEmpty(Collection<T> collection) {
		// The null test must come first; short-circuit evaluation keeps isEmpty off null.
		return (collection == null || collection.isEmpty());
	}

}
