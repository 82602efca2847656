/*
 * Hosts the shared app-wall WebView held by AppwallController in a full-screen vertical layout
 * with no title. On create it points the web client's /closewall route at this activity, reusing a
 * CloseHandler left by an earlier activity, then adds the web view and flushes its pending
 * content. Back presses go to the page's script once the web view reports ready, and otherwise
 * close the activity. Pausing and resuming toggle WebView platform notifications.
 */
package com.qq.e.appwall;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.Map;

import com.qq.e.appwall.util.AppwallLogger;

/*
 * Activity that displays the app wall
 */
public class AppwallActivity extends Activity {
	
    private AppwallWebView wallView;
    private LinearLayout rootLayout;
    private boolean wallReady;
    
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        
    	boolean hasPermission = true;
    	super.onCreate(savedInstanceState);
        
    	// This must come before setContentView, which runs at the end of onCreate.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
        		LinearLayout.LayoutParams.FILL_PARENT);
        rootLayout.setLayoutParams(layoutParam); 
        /*
         * check permissions
         */
        hasPermission = hasPermission && (checkCallingOrSelfPermission(android.Manifest.permission.INTERNET) != PackageManager.PERMISSION_DENIED);
        // Because && short-circuits, later permission checks are skipped once an earlier one is
        // denied.
        hasPermission = hasPermission && (checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_DENIED);
        hasPermission = hasPermission && (checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED);
        hasPermission = hasPermission && (checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED);
        
        Intent intent = new Intent();
        intent.setClass(this, AdService.class);
        
        PackageManager packageManager = getPackageManager();
        packageManager.resolveService(intent, PackageManager.MATCH_DEFAULT_ONLY);
        
        // The web view is a static shared instance, so it outlives this activity and is added
        // again each time the wall opens.
        wallView = AppwallController.webView;
        AppwallLogger.log("oncreate:", "init");
        // The route table maps URL paths to handlers. An existing close handler is pointed at this
        // activity so it refers to the one now on screen.
        Map handlers = wallView.client.routes; 
        if (handlers.get("/closewall") == null) {
            handlers.put("/closewall", new CloseHandler(this));
        } else {
            CloseHandler handler = (CloseHandler) handlers.get("/closewall");
            handler.activity = this;
        }
        
        wallReady = true;
        
        rootLayout.addView(wallView);
        wallView.flushPending();
        setContentView(rootLayout);
      }
      
      @Override
      protected void onDestroy() {
    	  super.onDestroy();
    	  // Detaches the shared web view so the next activity's layout can add it. A view that
    	  // still has a parent cannot be added to another.
    	  rootLayout.removeAllViews();
    	  AppwallLogger.log("destroy", "appwallAct");
      }

      public boolean onKeyDown(int keyCode, KeyEvent event) {
          boolean res = false;
          try {
              if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (wallView.ready) {
                      // Returns true to consume the key while the page handles back navigation
                      // through its script.
                      wallView.loadUrl("javascript:GAppWall.backNotify()");
                      res = true;
                    } else {                      
                      // Before the page is ready, back closes the wall, and returning false lets
                      // the default key handling run as well.
                      this.finish();
                      res = false;
                    }
              }
          } catch (Exception e) {

          }
          return res;
      }
      
      public void onPause() {
          super.onPause();
          WebView.disablePlatformNotifications();
      }
      
      public void onResume() {
          super.onResume();
          WebView.enablePlatformNotifications();
      }
}
