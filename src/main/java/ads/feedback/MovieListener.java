/*
 * Callback interface that hands a single Movie to its implementer.
 */
package ads.feedback;

import android.graphics.Movie;

public interface MovieListener {

    void onMovieLoaded(Movie movie);
}
