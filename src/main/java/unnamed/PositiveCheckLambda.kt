/*
 * Returns true only for numbers above zero; zero and negatives give false.
 */
package unnamed

class PositiveCheckLambda {

    suspend fun positiveCheck(number: Int): Boolean {
        return number > 0
    }
}
