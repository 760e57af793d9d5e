package com.orangegangsters.github.swipyrefreshlayout.library;

/**
 * Stand-in for the SwipyRefreshLayout library's pull edge; see SwipyRefreshLayout.
 */
public enum SwipyRefreshLayoutDirection {
    TOP
}
