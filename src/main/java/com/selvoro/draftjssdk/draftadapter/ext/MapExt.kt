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
 * Returns new HashMap populated with the pairs of key and value of this list.
 */
fun <K, V> List<Pair<K, V>>.hashMapOfList(): HashMap<K, V> {
    return HashMap<K, V>(size).apply { putAll(this@hashMapOfList) }
}
