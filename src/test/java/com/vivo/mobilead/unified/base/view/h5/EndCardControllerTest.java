/*
 * Checks that the end card shows an app's score clamped to the range 4 to 5. ratingShownFor builds
 * a template holding one named RatingBarView and gives an ad with the given score to
 * EndCardController. It runs bindViews, setAdInfo and bindAdInfo in that order and returns the
 * rating the bar ends up with.
 */
package com.vivo.mobilead.unified.base.view.h5;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AppInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.virtualview.widget.RatingBarView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndCardControllerTest {

    private static float ratingShownFor(float score) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VafContext vaf = new VafContext(app);
        ViewBase template = new ViewBase(vaf, new ViewCache());
        RatingBarView rating = new RatingBarView(vaf, new ViewCache());
        // the template's node names are hidden strings (now "")
        rating.setName("");
        // The rating bar must be a child of the template so that bindViews can find it by its
        // name.
        template.addChild(rating);
        AdItem2 ad = new AdItem2(new JSONObject());
        AppInfo info = new AppInfo("Game", "", "game.apk", "com.example.game", 100);
        // The score set here is the value that bindAdInfo clamps before it reaches the bar.
        info.setScore(score);
        ad.setAppInfo(info);
        EndCardController controller = new EndCardController(app);
        // Views are bound first. setAdInfo then stores the ad, and bindAdInfo fills the views from
        // it.
        controller.bindViews(null, template);
        controller.setAdInfo(ad, "reward", null, 0, 0);
        controller.bindAdInfo(app);
        return rating.getRating();
    }

    @Test
    public void endCardRatingStaysBetweenFourAndFive() throws Exception {
        // 3.2 is raised to 4, 4.5 is kept, and 5.8 is lowered to 5.
        assertEquals(4f, ratingShownFor(3.2f), 0.01f);
        assertEquals(4.5f, ratingShownFor(4.5f), 0.01f);
        assertEquals(5f, ratingShownFor(5.8f), 0.01f);
    }
}
