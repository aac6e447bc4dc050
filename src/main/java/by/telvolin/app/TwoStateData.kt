/*
 * Wraps a result; success only builds the wrapper, and equality compares data.
 */
package by.telvolin.app

data class TwoStateData<T>(val data: T) {
    companion object {
        fun <T> success(data: T) = TwoStateData(data)
    }
}
