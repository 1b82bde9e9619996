/*
 * Hosts a WebView page that shows either markup found through asset configuration or a URL passed
 * in the launching intent, with loading and error overlays on top. onCreate reads the intent
 * extras, sets up the WebView settings, zoom and text zoom, then loads the found markup with
 * loadDataWithBaseURL, or else the URL with loadUrl, or else shows a toast and finishes. Only the
 * URL path installs PageClient, ChromeClient, DownloadHandler and JsBridge, and these share the
 * activity's loadError, loadingView, errorLayout and fileCallback fields. The caller gets result
 * codes 2 or 3, set by the bridge or a button before the page finishes.
 */
package com.melvemex;

import app.support.AssetConfigLoader;
import app.support.Logger;
import app.support.StringCodec;
import app.support.TranslationCache;

import app.launch.LaunchConfig;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import app.download.DownloadManager2;

import app.attrs.LayoutIds;
import app.attrs.ViewIds;

import app.startup2.SdkAgent;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("deprecation")
public class WebViewActivity extends Activity {
    /**
     * Request code that links the chooser started in openFileChooser to the matching branch in
     * onActivityResult.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 0x9001;

    /**
     * Holds the latest percentage that ChromeClient.onProgressChanged reports, from 0 to 100.
     */
    public int loadProgress;
    public WebView webView;
    public RelativeLayout errorLayout;
    public TextView titleView;
    
    /**
     * Stays null if the layout lacks the view, so every use checks for null first.
     */
    public View loadingView = null;

    /**
     * Set to 1 by the legacy onReceivedError, which makes onPageFinished show errorLayout; only
     * the title click sets it back to 0.
     */
    public int loadError = 0; 

    /**
     * Pending WebView file callback, stored by onShowFileChooser and answered and cleared in
     * onActivityResult.
     */
    public ValueCallback<Uri[]> fileCallback;

    /**
     * The chooser's result comes back to onActivityResult under FILE_CHOOSER_REQUEST_CODE, where
     * it is handed to fileCallback.
     */
    public final void openFileChooser() {
        Intent intent = new Intent(StringDecoder.decrypt2(new byte[]{}, 102));
        intent.addCategory(StringDecoderB.decrypt(new byte[]{}, 57));
        intent.setType(StringDecoderB.decrypt(new byte[]{}, 122));
        startActivityForResult(Intent.createChooser(intent, StringDecoderB.decrypt(new byte[]{}, 235)), FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * Stays empty unless onCreate finds asset markup; whether it is empty decides both which load
     * call runs and whether the clients and bridge are installed.
     */
    public String htmlContent = "";

    /** An intent that opens url in this page (the url under the extra this page reads). */
    public static Intent intentFor(android.content.Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(StringDecoder.decrypt2(new byte[]{}, 137), url);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // Activity caller keeps the page in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK with the chooser's request code answers the callback with a one-element array,
        // and RESULT_CANCELED answers null whatever the request code; any other result, or
        // RESULT_OK for another request, returns early and leaves fileCallback pending.
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 106), StringDecoderB.decrypt(new byte[]{}, 200) + requestCode + StringDecoder.decrypt2(new byte[]{}, 235));
        if (resultCode == RESULT_OK) {
            if (requestCode != FILE_CHOOSER_REQUEST_CODE || fileCallback == null) {
                return;
            }
            // With no returned intent or no data URI, the array holds one null entry.
            Uri uri = data == null ? null : data.getData();
            fileCallback.onReceiveValue(new Uri[]{uri});
        } else {
            if (resultCode != RESULT_CANCELED) {
                return;
            }
            if (fileCallback == null) {
                return;
            }
            // A null answer is how the WebView is told the file choice was cancelled.
            fileCallback.onReceiveValue(null);
        }
        // Clearing the callback after one answer stops a later result from reaching a callback the
        // WebView has already been given a value for.
        fileCallback = null;
    }

    /**
     * Page script calls these methods on a WebView background thread. Each setResult replaces the
     * one before, so the last call before the page finishes decides what the caller receives.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void giveReward(String rewardJson) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(StringDecoderB.decrypt(new byte[]{}, 115), rewardJson);
            // Result code 2 is also set, with no extras, by onFreegetButtonClick, so the caller
            // can get code 2 without the reward extra.
            setResult(2, resultIntent);
        }

        
        @JavascriptInterface
        public void jumpTo(String arg) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(StringDecoderB.decrypt(new byte[]{}, 66), arg);
            setResult(3, resultIntent);
        }


        @JavascriptInterface
        public void openWeb(String content) {
            // Hands the given string to another app with the decoded action; a parse failure, or
            // no app to handle it, is swallowed and nothing happens.
            String action = StringDecoder.decrypt2(new byte[]{}, 246);
            try {
                Uri uri = Uri.parse(content);
                Intent intent = new Intent(action, uri);
                startActivity(intent);
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void goback() {
            // Routes through onBackPressed, so script can close the page the same way the back key
            // does.
            onBackPressed();
        }
        

    }
    
    @Override
    public void onBackPressed() {
        // Back always finishes the page rather than going back through WebView history, so the
        // back key, the close button and goback all end it.
        finish();
    }
    
    public void onCloseButtonClick(View paramView) {
        onBackPressed();
    }



    public void onFreegetButtonClick(View paramView) {
        // Reports code 2 with no data, then closes.
        setResult(2);
        finish();
    }
    

	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The back key is consumed here so it takes the same path as the close button.
    	if (keyCode == KeyEvent.KEYCODE_BACK)  {    
    		onBackPressed();
    		return true;    
    	} else {    
    		return super.onKeyDown(keyCode, event);    
    	}    
	} 
    
    public class ChromeClient extends WebChromeClient {
    
      @Override
      public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 46), StringDecoder.decrypt2(new byte[]{}, 192)+message);
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        String topTitle = StringDecoderB.decrypt(new byte[]{}, 219);
        String okTitle = StringDecoder.decrypt2(new byte[]{}, 188);
        if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoderB.decrypt(new byte[]{}, 232))) {
            topTitle = StringDecoder.decrypt2(new byte[]{}, 251);
            okTitle = StringDecoderB.decrypt(new byte[]{}, 236);
        }
        builder.setTitle(topTitle)
               .setMessage(message)
               .setPositiveButton(okTitle, null);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
          @Override
          public boolean onKey(DialogInterface dialog, int keyCode,
              KeyEvent event) {
            Logger.logVerbose(StringDecoderB.decrypt(new byte[]{}, 38), StringDecoder.decrypt2(new byte[]{}, 171)+""+keyCode+StringDecoderB.decrypt(new byte[]{}, 98)+event);
            return true;
          }
        });
        builder.setCancelable(false);
        builder.create().show();
        result.confirm();
        return true;
      }
    
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 159), StringDecoder.decrypt2(new byte[]{}, 128)+newProgress);
        // Only records the value; the overlays are driven by the page callbacks, not by progress.
        loadProgress = newProgress;
      }
    
      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 105), StringDecoder.decrypt2(new byte[]{}, 214)+title);
  
        // When this extra is non-empty, the page title is ignored and the title view keeps
        // whatever text it already has.
        String customTitle = getIntent().getStringExtra(StringDecoder.decrypt2(new byte[]{}, 26));
        TextView titleTextView = (TextView) findViewById(ViewIds.titleTextId);
  
        if (customTitle == null || customTitle.length() == 0) {
          titleTextView.setText(title);
        }
      }
  
      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 202), StringDecoder.decrypt2(new byte[]{}, 124));
        // The callback is stored before the chooser opens so onActivityResult can answer it;
        // returning true tells the WebView the app will call it.
        fileCallback = valueCallback;
        WebViewActivity.this.openFileChooser();
        return true;
      }
    }
    
    
    public class PageClient extends WebViewClient {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String content) {
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 29), StringDecoderB.decrypt(new byte[]{}, 43)+content);
        errorLayout.setVisibility(View.GONE);
  
        if (content.startsWith(StringDecoderB.decrypt(new byte[]{}, 249)) || content.startsWith(StringDecoder.decrypt2(new byte[]{}, 177))) {
          return false;
        }
        try {
          Uri url = Uri.parse(content);
          Intent intent = new Intent(StringDecoder.decrypt2(new byte[]{}, 234), url);
          startActivity(intent);
          return true;
        } catch (Exception e) {
        }
        return false;
      }
    
      @Override
      public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 90), StringDecoder.decrypt2(new byte[]{}, 95));
        
        // Hides an earlier error overlay and shows the spinner for each new page load.
        errorLayout.setVisibility(View.GONE);
        if (loadingView != null) {
          loadingView.setVisibility(View.VISIBLE);
        }
        
      }
    
      @Override
      public void onPageFinished(WebView view, String url) {
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 212), StringDecoder.decrypt2(new byte[]{}, 247));
        // Hides the spinner. Once loadError is set, every finished load shows the overlay again
        // until the title click resets the flag.
        if (loadingView != null) {
          loadingView.setVisibility(View.GONE);
        }
  
        if (loadError == 1) {
          if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
          }
        }
      }
    
      @TargetApi(23)
      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // On API 23 and up, the framework's base method forwards main-frame errors to the legacy
        // overload below, so the super call is what sets loadError and shows the overlay; this
        // overload itself only logs.
        super.onReceivedError(view, request, error);
        if (error != null) {
          Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 208), StringDecoder.decrypt2(new byte[]{}, 231)+error.getErrorCode()+StringDecoderB.decrypt(new byte[]{}, 115)+error.getDescription());
        }
        if (request != null) {
          Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 140), StringDecoder.decrypt2(new byte[]{}, 146)+request.getUrl());
          Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 74), StringDecoder.decrypt2(new byte[]{}, 215)+request.getMethod());
  
          // Logs each request header as a key and value pair for the failed request.
          Map<String, String> headers = request.getRequestHeaders();
          Set<Map.Entry<String, String>> entrys = headers.entrySet();
          for (Map.Entry<String, String> entry : entrys) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 27), StringDecoderB.decrypt(new byte[]{}, 128)+entry.getKey()+StringDecoder.decrypt2(new byte[]{}, 91)+entry.getValue());
          }
        }
      }
    
      @SuppressWarnings("deprecation")
      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Marks the load as failed, hides the spinner, makes two loadUrl calls with decoded
        // strings (the second on the activity's webView field) and shows the error overlay.
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 56), StringDecoder.decrypt2(new byte[]{}, 116)+description);
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 1), StringDecoderB.decrypt(new byte[]{}, 121)+failingUrl);
        loadError = 1;
        
        if (loadingView != null) {
          loadingView.setVisibility(View.GONE); 
        }
  
        if (view != null) {
          view.loadUrl(StringDecoder.decrypt2(new byte[]{}, 84));
          webView.loadUrl(StringDecoder.decrypt2(new byte[]{}, 70) + StringDecoder.decrypt2(new byte[]{}, 75));
        }
  
        if (errorLayout != null) {
          errorLayout.setVisibility(View.VISIBLE);
        }
      }
  
      @Override
      public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // HTTP error statuses are only logged; loadError stays unchanged, so the server's error
        // page renders with no overlay.
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 204), StringDecoderB.decrypt(new byte[]{}, 48));
        if (errorResponse != null) {
          Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 191), StringDecoderB.decrypt(new byte[]{}, 183) + errorResponse.getStatusCode());
          Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 248), StringDecoder.decrypt2(new byte[]{}, 46)+errorResponse.getReasonPhrase());
        }
        if (request != null) {
          Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 150), StringDecoderB.decrypt(new byte[]{}, 251)+request.getUrl());
        }
        super.onReceivedHttpError(view, request, errorResponse);
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 198), StringDecoder.decrypt2(new byte[]{}, 171) + error.getPrimaryError());
      }
      
    }
    

    
    /**
     * Each WebView download asks for confirmation first. While a dialog is open, further
     * onDownloadStart calls only replace url, so confirming downloads the most recent URL. Every
     * way the dialog closes sets dialog back to null, so the next request builds a fresh dialog.
     */
    public class DownloadHandler implements DownloadListener {
      public Dialog dialog;
      public String url;

      
      
      public final void showDownloadDialog(String downloadUrl) {
        this.url = downloadUrl;
        if (dialog == null) {
          String title = StringDecoderB.decrypt(new byte[]{}, 73);
          String content = StringDecoder.decrypt2(new byte[]{}, 170);
          String sureTitle = StringDecoder.decrypt2(new byte[]{}, 149);
          String cancelTitle = StringDecoderB.decrypt(new byte[]{}, 186);
          // Decoded default texts apply when the device language matches a decoded code, and other
          // decoded texts apply otherwise.
          if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 171))) {
            title = StringDecoder.decrypt2(new byte[]{}, 2);
            content = StringDecoder.decrypt2(new byte[]{}, 179);
            sureTitle = StringDecoderB.decrypt(new byte[]{}, 152);
            cancelTitle = StringDecoderB.decrypt(new byte[]{}, 42);
          }
          dialog = new AlertDialog.Builder(WebViewActivity.this)
          .setTitle(title)
          .setMessage(content)
          .setPositiveButton(sureTitle, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface arg0, int arg1) {
                startDownload(url);
                dialog = null;
              }
          })
          .setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface arg0, int arg1) {
                dialog = null;
              }
          })
          .setOnCancelListener(new DialogInterface.OnCancelListener() {
              @Override
              public void onCancel(DialogInterface arg0) {
                dialog = null;
              }
          }).show();
          // Taps outside are ignored; back still cancels through the OnCancelListener, which
          // clears dialog.
          dialog.setCanceledOnTouchOutside(false);
        }
      }
      
      public final void startDownload(String url) {
        // Fills a LaunchConfig; the download request below is built from its content and locale.
        LaunchConfig request = new LaunchConfig();
        request.entryClass = 0;
        request.priority = 0;
        request.mode = 1;
        
        String locale = StringDecoderB.decrypt(new byte[]{}, 147);
        // The locale starts as a decoded default and is replaced when the device language matches
        // a decoded code.
        if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 164))) {
          locale = StringDecoder.decrypt2(new byte[]{}, 194);
        }
        
        request.locale = locale;
        request.content = url;
        request.flags = 0;
        

        DownloadManager2 manager = DownloadManager2.forContext(WebViewActivity.this);
        DownloadManager2.DownloadRequest req = new DownloadManager2.DownloadRequest(request.content);
        req.setLanguage(request.locale)
        .setName(StringDecoder.decrypt2(new byte[]{}, 199) + System.currentTimeMillis());
        manager.enqueue(req);
      }
      
      @Override
      public void onDownloadStart(String url, String userAgent,
          String contentDisposition, String mimetype, long contentLength) {
          showDownloadDialog(url);
      }
    
    }
    

    @SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
      // Views are looked up only after setContentView. errorLayout and titleView are used without
      // null checks, so the layout must contain both.
      super.onCreate(savedInstanceState);
      
      getPackageName();
      setContentView(LayoutIds.webViewLayout);
      loadingView = findViewById(ViewIds.loadingViewId);
      errorLayout = (RelativeLayout) findViewById(ViewIds.errorLayoutId);
      titleView = (TextView) findViewById(ViewIds.titleViewId);
      errorLayout.setVisibility(View.GONE);
  
      final TextView headerTextView = (TextView) findViewById(ViewIds.headerTextId);
      if(headerTextView != null) {
          // The header keeps its layout text when the language matches the decoded code; otherwise
          // a decoded replacement is set.
          if(!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 25))) {
            headerTextView.setText(StringDecoder.decrypt2(new byte[]{}, 103));
          }
      }
      
      
      webView = (WebView) findViewById(ViewIds.webViewId);
      webView.setBackgroundColor(Color.WHITE);
      WebSettings webSettings = webView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      webSettings.setDomStorageEnabled(true);

      webSettings.setAllowUniversalAccessFromFileURLs(false);
      webSettings.setAllowContentAccess(true);
      webSettings.setAllowFileAccess(true);
      webSettings.setAllowFileAccessFromFileURLs(false);
      
      webSettings.setUseWideViewPort(true);
      webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
      webSettings.setLoadWithOverviewMode(true);
      webSettings.setDisplayZoomControls(false);


      int currentapiVersion = Build.VERSION.SDK_INT; 
      // HTTPS pages may not load HTTP subresources; Safe Browsing is turned on only where API 26
      // provides it.
      webSettings.setMixedContentMode(
        WebSettings.MIXED_CONTENT_NEVER_ALLOW);
      if (currentapiVersion >= Build.VERSION_CODES.O) {
        webSettings.setSafeBrowsingEnabled(true);
      }
      
      Intent intent = getIntent();
      // Declared final because the title click listener below captures it to reload the page.
      final String content = intent.getStringExtra(StringDecoder.decrypt2(new byte[]{}, 137));

      String mode = intent.getStringExtra(StringDecoderB.decrypt(new byte[]{}, 205));
      String style = intent.getStringExtra(StringDecoder.decrypt2(new byte[]{}, 31));

      // Portrait is forced only for one decoded mode value; if that throws, the current
      // orientation stays.
      if (mode != null && mode.equals(StringDecoderB.decrypt(new byte[]{}, 237))) {
        try {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
      }
      
      // Built-in zoom controls are on only for two decoded style values and off for every other
      // style, including a missing one.
      if (!TextUtils.isEmpty(style) && 
          (style.equals(StringDecoder.decrypt2(new byte[]{}, 143)) ||
          style.equals(StringDecoder.decrypt2(new byte[]{}, 137)))) {
      
        webSettings.setBuiltInZoomControls(true);
        
      } else {
        webSettings.setBuiltInZoomControls(false);
      }
    
      int ot = getResources().getConfiguration().orientation;
      if(ot == Configuration.ORIENTATION_LANDSCAPE) {      
        // landscape keeps the default text zoom
      } else if(ot == Configuration.ORIENTATION_PORTRAIT) {      
        // Text zoom scales with screen width against 860 px and is capped at 230 percent. A 1080
        // px width gives 1.2558, rounded to 1.26, capped to 1.0, so 230. A 720 px width gives
        // 0.8372, rounded to 0.84, so 193.
        if(!TextUtils.isEmpty(style) && style.equals(StringDecoder.decrypt2(new byte[]{}, 112))) {
          DisplayMetrics dis = getResources().getDisplayMetrics();
          float width = dis.widthPixels;
          double scale = new BigDecimal(width / 860.0F)
          .setScale(2, BigDecimal.ROUND_HALF_UP)
          .doubleValue();
          scale = Math.min(scale, 1.0);
          int finalscale = (int) (scale * 230.0);
          webSettings.setTextZoom(finalscale);
        }
      }     
      
      htmlContent = "";
      // The mode extra picks a decoded key, which is translated and then used to load asset
      // entries; the first entry becomes the markup. It is decoded twice with StringCodec unless
      // the source mode is 3. If decoding throws, htmlContent keeps the raw first entry; if
      // anything throws earlier, it stays empty.
      try {
        String arg = "";
        if (TextUtils.equals(StringDecoderB.decrypt(new byte[]{}, 110), mode)) {
          arg = StringDecoderB.decrypt(new byte[]{}, 92);
        } else if (TextUtils.equals(StringDecoderB.decrypt(new byte[]{}, 44), mode)) {
          arg = StringDecoderB.decrypt(new byte[]{}, 252);
        }
        String arg2 = StringDecoderB.decrypt(new byte[]{}, 207);
        Logger.logNotice(arg2, StringDecoder.decrypt2(new byte[]{}, 171) + arg);
        if (!TextUtils.isEmpty(arg)) {
          String mapKey = TranslationCache.getInstance(this).translate(arg);
          String arg3 = StringDecoder.decrypt2(new byte[]{}, 255);
          Logger.logNotice(arg3, StringDecoder.decrypt2(new byte[]{}, 228) + mapKey);        	
          List<String> list = AssetConfigLoader.loadAssetEntries(SdkAgent.getInstance().currentContext(), "", mapKey);
          if (list != null && list.size() > 0) {
            htmlContent = list.get(0);
            int pmode = AssetConfigLoader.getSourceMode();
            if (pmode != 3) {
                htmlContent = StringCodec.decode(StringCodec.decode(list.get(0)));
            }
          }
        }
      } catch (Throwable t) {
        t.printStackTrace();
      }

      String arg4 = StringDecoderB.decrypt(new byte[]{}, 137) + htmlContent.length();
      Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 40), arg4);
  
      // Found markup is loaded with an empty base URL, a decoded mime type and encoding, and no
      // history URL.
      if (!TextUtils.isEmpty(htmlContent)) {
        if (loadingView != null) {
          loadingView.setVisibility(View.GONE);
        }
        webView.loadDataWithBaseURL("", htmlContent, StringDecoder.decrypt2(new byte[]{}, 208), StringDecoderB.decrypt(new byte[]{}, 212), null);        
      } else {
        if (content != null) {
          webView.loadUrl(content);
        } else {
          String hint = StringDecoderB.decrypt(new byte[]{}, 129);
          if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoderB.decrypt(new byte[]{}, 71))) {
            hint = StringDecoderB.decrypt(new byte[]{}, 167);
          }
          Toast.makeText(WebViewActivity.this, hint, Toast.LENGTH_SHORT).show();
          // finish does not end onCreate, so the setup below still runs after the toast.
          finish();
        }
      }
      Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 102), StringDecoder.decrypt2(new byte[]{}, 43)+content);
      // A title tap fades the title in, hides the error overlay, clears loadError and reloads the
      // intent URL. When markup was shown and the URL extra is also set, this replaces the markup
      // with the URL, even though no clients are installed in that case.
      titleView.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
          ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0, 1}).setDuration(300).start();
          
          if (webView == null) {
            return;
          }
          errorLayout.setVisibility(View.GONE);
          if (!TextUtils.isEmpty(content)) {
            if (loadingView != null) {
              loadingView.setVisibility(View.VISIBLE);
            }
            loadError = 0;
            webView.loadUrl(content);
          }
          
        }
      });
      // Clients, the download listener and the bridge are set up only when no markup was found, so
      // markup pages run with the WebView defaults and have no overlays, download prompt, native
      // alerts or bridge.
      if (TextUtils.isEmpty(htmlContent)) {
      webView.setWebViewClient(new PageClient());
      webView.setWebChromeClient(new ChromeClient());
      webView.setDownloadListener(new DownloadHandler());
  
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decrypt2(new byte[]{}, 203));
      }
      
      // The style extra, which also controls zoom and text zoom, becomes the title text.
      if (style != null)
        ((TextView) findViewById(ViewIds.titleTextId)).setText(style);
      
      // When the layout has a close button, the button is removed and the WebView is set to fill
      // its parent below the anchor view.
      ImageButton closeButton = (ImageButton) findViewById(ViewIds.closeButtonId);
      if (closeButton != null) {
        ViewGroup vg = (ViewGroup)closeButton.getParent();
        if (vg != null) vg.removeView(closeButton);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.FILL_PARENT, 
          RelativeLayout.LayoutParams.FILL_PARENT);
        rllp.addRule(RelativeLayout.BELOW, ViewIds.belowAnchorId);
        rllp.setMargins(0, 0, 0, 0);
        webView.setLayoutParams(rllp);
      }
      
    }
    
}
