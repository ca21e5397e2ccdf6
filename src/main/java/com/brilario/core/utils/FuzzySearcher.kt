/*
 * Scores how well a search term matches a name on a 0–100 scale, ignoring case under the default
 * locale. The score is 100 when the term is empty, when the whole term appears in the name, or
 * when any search word appears inside some name word. Otherwise each search word is scored against
 * its best-matching name word with an edit-distance similarity, and the result is the median of
 * those word scores.
 */
package com.brilario.core.utils

import java.util.Locale

import kotlin.math.min

class FuzzySearcher {

    private val whitespaceRegex = "[ \\t]+".toRegex()

    fun fuzzyMatchScore(
        procedureName: String,
        searchTerm: String
    ): Int {
        val stringLowerCase = procedureName.lowercase(Locale.getDefault())
        val searchTermLowerCase = searchTerm.lowercase(Locale.getDefault())
        var score = 100
        if (searchTerm.isNotEmpty() && !stringLowerCase.contains(searchTermLowerCase)) {
            val trimmedSearchString = searchTermLowerCase.trim()
            val searchParts = trimmedSearchString
                .split(whitespaceRegex)

            val stringParts = stringLowerCase
                .split(whitespaceRegex)

            val containsSearch = searchParts.any { searchPart ->
                stringParts.any { it.contains(searchPart) }
            }

            if (!containsSearch) {
                // Calculate scores for each word in the search term
                val wordScores = searchParts.map { searchPart ->
                    stringParts.maxOf { stringPart ->
                        val distance = levenshteinDistance(stringPart, searchPart)
                        // Similarity is 100 minus the distance as a percentage of the name word's
                        // length, floored at 0. For example, a distance of 2 on a 5-letter word
                        // gives 100 - 40 = 60.
                        val similarity =
                            100 - min((100f * distance / stringPart.length), 100f).toInt()
                        similarity
                    }
                }.sorted()
                // Use the median of the word scores as score
                val a = wordScores[wordScores.size / 2]
                // For an odd count, a and b both point at the middle score. For four scores [10,
                // 20, 30, 40], a is 30 and b is 20, so the result is 25.
                val b = wordScores[(wordScores.size - 1) / 2]
                score = (a + b) / 2
            }
        }
        return score
    }

    companion object {

        fun levenshteinDistance(
            first: String,
            second: String
        ): Int {
            // Search parts shorter than two characters count as the whole word length
            if (second.length < 2) {
                return first.length
            }
            val lhsLength = first.length

            // Single cost row, reused for every character of the second string
            val cost = IntArray(lhsLength + 1)

            first.forEachIndexed { ind, elem ->
                cost[ind + 1] = minOf(cost[ind], ind) + if (elem == second[0]) 0 else 1
            }

            var distance = 0
            for (index in 1 until second.length) {
                distance = index + 1

                first.forEachIndexed { elementIndex, elem ->
                    val nextDistance =
                        minOf(distance, cost[elementIndex]) + if (elem == second[index]) 0 else 1
                    cost[elementIndex] = distance
                    distance = nextDistance
                }

                cost[lhsLength] = distance
            }

            return distance
        }
    }
}
