package com.selvoro.draftjssdk.draftadapter.ext

/**
 * Indexes follow the map's iteration order; the list is presized to the entry count.
 */
fun <K, V, R> Map<out K, V>.mapIndexed(transform: (index: Int, map: Map.Entry<K, V>) -> R): List<R> {
    return mapIndexedTo(ArrayList<R>(size), transform)
}

fun <K, V, R, C : MutableCollection<in R>> Map<out K, V>.mapIndexedTo(destination: C, transform: (index: Int, map: Map.Entry<K, V>) -> R): C {
    for ((index, item) in this.entries.withIndex()) {
        destination.add(transform(index, item))
    }
    return destination
}

/**
 * Returns new HashMap populated with the provided [pairs] of key and value.
 */
fun <K, V> hashMapOfList(pairs: List<Pair<K, V>>): HashMap<K, V> {
    return HashMap<K, V>(pairs.size).apply { putAll(pairs) }
}
