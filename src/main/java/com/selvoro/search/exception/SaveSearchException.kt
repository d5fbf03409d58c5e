/*
 * Plain Exception subclass whose default message, in Portuguese, reports failing to save the
 * recent search.
 */
package com.selvoro.search.exception

class SaveSearchException(
    msg: String? = "Ocorreu um erro ao salvar a busca recente."
) : Exception(msg) {
    companion object
}
