/*
 * Error is an ApiResult<Nothing>, so with covariant T one Error fits any ApiResult<T>.
 */
package com.app.model

/** A backend reply: the data, or the message of what went wrong. */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()

    data class Error(val message: String) : ApiResult<Nothing>()
}
