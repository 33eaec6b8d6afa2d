/*
 * Splits a list into consecutive chunks of at most chunkSize elements, copying each slice into a
 * new ArrayList so no chunk is a view over the input list.
 */
package ads.report.event

class ListChunks {
    companion object {
        fun <T> chunk(messagesList: ArrayList<T>, chunkSize: Int): ArrayList<ArrayList<T>>? {
            val listSize: Int = messagesList.size
            // Ceiling division: 10 elements with chunkSize 3 gives (10 + 2) / 3 = 4 chunks, and an
            // empty list gives 0 and an empty result; chunkSize 0 throws ArithmeticException.
            val chunkCount: Int = (listSize + chunkSize - 1) / chunkSize
            val chunks: ArrayList<ArrayList<T>> = ArrayList(chunkCount)
            for (i in 0 until chunkCount) {
                val fromIndex = i * chunkSize
                val toIndex = (i + 1) * chunkSize
                // Clamps the last chunk: for i = 3 above, toIndex 12 becomes 10, so the final
                // chunk holds one element.
                val end = if (toIndex < listSize) toIndex else listSize
                val sublist = ArrayList<T>()
                for (element in messagesList.subList(fromIndex, end)) {
                    sublist.add(element)
                }
                chunks.add(sublist)
            }
            return chunks
        }
    }
}
