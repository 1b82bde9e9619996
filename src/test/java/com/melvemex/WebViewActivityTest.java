/*
 * Tests WebViewActivity, opened through FeedbackServiceImpl.openDetailScreen or
 * WebViewActivity.intentFor. The page loads the intent's URL and shows an error view, raising
 * loadError, on either form of onReceivedError; retry hides it again. With no URL it shows a toast
 * and closes. A JS reward comes back as result code 2. File picking goes through a chooser intent,
 * and a download is confirmed before it reaches DownloadManager. request and unreachable build
 * fixed WebResourceRequest and WebResourceError objects for the newer error callback.
 */
package com.melvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.channel.vivo.app.R;

import app.feedback.FeedbackServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The web page that the feedback service opens loads its url, shows its error view (for either error report) and retries. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Robolectric's WebView only records the URL it is asked to load, so this address is never
     * fetched.
     */
    private static final String URL = "http://localhost:9/page.html";

    @Test
    public void loadsTheUrlAndRetriesAfterAnError() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // openDetailScreen only starts an activity on the caller; the test rebuilds
        // WebViewActivity from that intent to run it.
        new FeedbackServiceImpl().openDetailScreen(caller, URL);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.entry_web_view);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        View error = page.findViewById(R.id.entry_web_error);
        assertEquals(View.GONE, error.getVisibility());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP in the older callback form; loadError reads 1
        // after this one error.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "unreachable", URL);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(1, page.loadError);

        // Retry hides the error view, sets loadError back to 0 and loads the same URL again.
        page.findViewById(R.id.entry_web_retry).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(0, page.loadError);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        // the error as the platform reports it since Android 6 shows the error view too
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request(URL, true), unreachable());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(1, page.loadError);
        // a secure page loads no plain-http scripts or images
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }

    /** A page's request for the url, of the page itself or of a part of it, such as an image. */
    public static WebResourceRequest request(final String url, final boolean mainFrame) {
        // Fixed answers for a plain GET with no redirect, gesture or headers; only the URL and the
        // main-frame flag vary.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }

    public static WebResourceError unreachable() {
        // Uses code -2 and the description "unreachable", the same values as the older call above,
        // so both callbacks report the same failure.
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "unreachable";
            }
        };
    }

    @Test
    public void withoutAUrlItTellsAndCloses() {
        // An intent with no URL; idling the main looper lets posted work run, after which the page
        // is finishing and at least one toast has been shown.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void theJsBridgeHandsTheRewardBack() {
        Intent intent = WebViewActivity.intentFor(Robolectric.buildActivity(Activity.class).get(), URL);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // JsBridge is an inner class, so it is built on the page; giveReward sets result code 2
        // and puts the JSON in the result intent's extras, read here through the first key rather
        // than by name.
        page.new JsBridge().giveReward("{\"coins\":5}");
        assertEquals(2, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        android.os.Bundle extras = result.getExtras();
        assertEquals("{\"coins\":5}", extras.get(extras.keySet().iterator().next()));
        assertNull(page.fileCallback);
    }

    @Test
    public void theFileChooserHandsThePickedFileToThePage() {
        Intent intent = WebViewActivity.intentFor(Robolectric.buildActivity(Activity.class).get(), URL);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.entry_web_view);
        final Uri[][] picked = {null};
        // The file chooser params are null; the page must still start an ACTION_CHOOSER intent for
        // a result.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked[0] = value;
            }
        }, null);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        Uri file = Uri.parse("content://picked/file.png");
        // The chooser's own request code is fed back with RESULT_OK and the picked URI as data;
        // the page passes it to the callback as the first element of the array and then drops its
        // fileCallback.
        page.onActivityResult(chooser.requestCode, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0][0]);
        assertNull(page.fileCallback);
    }

    @Test
    public void aConfirmedDownloadGoesToTheDownloadManager() {
        Intent intent = WebViewActivity.intentFor(Robolectric.buildActivity(Activity.class).get(), URL);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.entry_web_view);
        // A 10-byte download with empty user agent and content disposition; the page first shows
        // an AlertDialog instead of downloading.
        shadowOf(webView).getDownloadListener().onDownloadStart("http://localhost:9/game.apk", "", "", "application/octet-stream", 10);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // backed out of with the back key, the next download asks again
        confirm.cancel();
        ShadowLooper.idleMainLooper();
        shadowOf(webView).getDownloadListener().onDownloadStart("http://localhost:9/game.apk", "", "", "application/octet-stream", 10);
        // A new dialog object shows that the cancelled one was not reused for the second download.
        assertTrue(ShadowDialog.getLatestDialog() != confirm);
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());

        // Only the positive button queues the request, so the DownloadManager shadow counts
        // exactly one.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        DownloadManager manager = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
    }
}
