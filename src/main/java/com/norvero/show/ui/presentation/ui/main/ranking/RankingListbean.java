package com.norvero.show.ui.presentation.ui.main.ranking;

/**
 * Read by Gson from the ranking/* lists; the app reads none of its fields.
 */
public class RankingListbean<T> {
}
