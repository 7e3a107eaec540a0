/*
 * An empty class: it holds no state and does no work.
 */
package com.mitarix.chaylat2019.dals;

public class ArtistDal {
}
