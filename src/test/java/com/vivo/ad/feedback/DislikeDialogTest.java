/*
 * Drives two ad dialogs on a resumed activity, using an ad model built from inline JSON. The
 * dislike dialog lists the top-level feedback reasons; picking one marks the ad disliked, calls
 * the listener and closes the dialog. The detail sheet shows whichever page it is asked for,
 * filled from the model's five-element data. The list is found by walking the dialog's view tree,
 * since the test has no view id for it.
 */
package com.vivo.ad.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.manager.AdManager2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DislikeDialogTest {

    private static AdItem2 ad() throws Exception {
        // Two top-level feedbacks, the second with two sub-items, plus a five-element block
        // carrying the privacy link that the detail test reads back.
        return new AdItem2(new JSONObject("{\"adId\":\"a1\",\"feedbacks\":["
                + "{\"id\":\"1\",\"title\":\"Not interested\"},"
                + "{\"id\":\"2\",\"title\":\"Bad content\",\"subItems\":[{\"id\":\"21\",\"title\":\"Vulgar\"},{\"id\":\"22\",\"title\":\"Fake\"}]}],"
                + "\"fiveElement\":{\"title\":\"Game\",\"desc\":\"Maker\",\"score\":4.5,\"privacyUrl\":\"https://example.com/p\","
                + "\"permissions\":[{\"title\":\"Camera\",\"describe\":\"photos\"},{\"title\":\"Storage\",\"describe\":\"files\"}]}}"));
    }

    @Test
    public void choosingAReasonDislikesTheAdAndTellsTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager2.getInstance().init(activity, "key");
        AdItem2 ad = ad();
        final String[] chosen = new String[2];
        new DislikeDialog.Builder(activity).setModel(ad).setPosId("pos").setListener(new DislikeDialog.OnDislikeListener() {
            @Override
            public void onSelected(String itemId, boolean needsRefresh) {
                chosen[0] = itemId;
                chosen[1] = String.valueOf(needsRefresh);
            }
        }).show();
        DislikeDialog dialog = (DislikeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = findList(dialog);
        // Only the two top-level reasons are rows; the sub-items of reason 2 are not counted.
        assertEquals(2, list.getAdapter().getCount());

        // Position 0 is reason "1", the one without sub-items; the listener gets its id with
        // needsRefresh true.
        list.performItemClick(null, 0, 0);
        assertEquals("1", chosen[0]);
        assertEquals("true", chosen[1]);
        assertTrue(ad.getAdState().isDisliked());
        assertFalse(dialog.isShowing());

        // the builder lets a context that is no activity through: nothing shows, and nothing throws
        new DislikeDialog.Builder(activity.getApplicationContext()).setModel(ad).show();
        // getLatestDialog still returns a dialog that is not showing, so the builder with the
        // application context opened no new one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailSheetShowsThePageAskedFor() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdDialog sheet = new AdDialog(activity, ad(), "src");
        // showPage opens the sheet on the privacy page, and the first child of its body holds the
        // privacy URL.
        sheet.showPage(AdDialog.PAGE_PRIVACY);
        assertTrue(sheet.isShowing());
        assertEquals(AdDialog.PAGE_PRIVACY, sheet.getPage());
        assertEquals("https://example.com/p", ((TextView) sheet.getBody().getChildAt(0)).getText().toString());
        // show(page) switches to the introduction page; the JSON has no introduction text, so the
        // first child is empty.
        sheet.show(AdDialog.PAGE_INTRODUCTION);
        assertEquals("", ((TextView) sheet.getBody().getChildAt(0)).getText().toString());
    }

    private static ListView findList(DislikeDialog dialog) {
        // The search starts at the window's decor view, so it covers the dialog's whole content.
        android.view.ViewGroup root = (android.view.ViewGroup) dialog.getWindow().getDecorView();
        return find(root);
    }

    /**
     * Depth-first search that returns the first ListView found, or null when the tree has none.
     */
    private static ListView find(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
