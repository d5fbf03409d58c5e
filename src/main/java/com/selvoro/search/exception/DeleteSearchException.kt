/*
 * Plain Exception subclass whose default message, in Portuguese, reports failing to delete the
 * recent search.
 */
package com.selvoro.search.exception

class DeleteSearchException(
    msg: String? = "Ocorreu um erro ao deletar a busca recente."
) : Exception(msg) {
    companion object
}
