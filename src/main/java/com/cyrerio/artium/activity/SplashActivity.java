/*
 * Gates startup: onCreate sets Remote Config defaults, then clears session cookies, and only after
 * clearing completes does it reset login state and run versionCheck. versionCheck fetches
 * "validate_version", showing a forced update dialog when a newer build is required and otherwise
 * calling checkUUID. checkUUID keeps a stored device UUID or fetches one from the API, then opens
 * MainActivity after 1.5 seconds. Fetch, parse or UUID failures show a retry dialog that repeats
 * only the failed step, and the back key in either dialog finishes the activity.
 */
package com.cyrerio.artium.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.cyrerio.artium.BuildConfig;
import com.cyrerio.artium.R;
import com.cyrerio.artium.lib.Tool_App;
import com.cyrerio.artium.manager.LoginManager;
import com.cyrerio.artium.manager.PrefManager;
import com.cyrerio.artium.network.ArtiumApiManager;
import com.cyrerio.artium.network.callback.UuidCallback;
import com.cyrerio.smmlib.core.SMMLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity{

    private FirebaseRemoteConfig mRemoteconfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        initRemoteConfig();
        initCookies();

    }

    private void initRemoteConfig(){
        mRemoteconfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        mRemoteconfig.setConfigSettings( firebaseRemoteConfigSettings );

        // These defaults are what getString returns until fetched values are activated.
        mRemoteconfig.setDefaults(R.xml.remote_config_defaults);
    }

    private void initCookies(){
        // From API 21, removal reports completion through a callback; the older path has none and
        // waits a fixed 500 ms before continuing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeSessionCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {

                    CookieSyncManager.getInstance().sync();
                    // flush writes the cookie store to persistent storage.
                    CookieManager.getInstance().flush();
                    // Runs only after cookie removal, so the login reset and versionCheck never
                    // start before the session cookies are cleared.
                    LoginManager.getInstance().clear();
                    LoginManager.getInstance().checkSignedIn();
                    versionCheck();
                }
            });
        }
        else {
            CookieManager.getInstance().removeSessionCookie();
            Tool_App.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CookieSyncManager.getInstance().sync();
                    LoginManager.getInstance().clear();
                    LoginManager.getInstance().checkSignedIn();
                    versionCheck();
                }
            }, 500L);
        }
    }

    /**
     * The dialog cannot be cancelled by touching outside; cancel, back and update all finish this
     * activity, and update first opens this app's store page.
     */
    private void showUpdateDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("THEATRE");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.msg_force_update));
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton(R.string.btn_update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent( Intent.ACTION_VIEW );
                intent.setData( Uri.parse("market://details?id=" + getPackageName() ) );
                startActivity( intent );
                finish();
            }
        });

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    dialog.dismiss();
                    finish();
                }

                return false;
            }
        });

        // Callbacks can arrive after the activity began finishing; in that case no dialog is
        // shown.
        if(!isFinishing()) {
            builder.show();
        }
    }

    public void versionCheck(){

        // Expiration is in seconds: developer mode gives 0, otherwise 60 * 60 = 3600, so a fetch
        // within an hour of the last one is served from cache; developer mode is set off in
        // initRemoteConfig, so 3600 applies here.
        long cacheExpiration = mRemoteconfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 0 : 60 * 60;

        mRemoteconfig.fetch( cacheExpiration )
                .addOnCompleteListener( this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        if ( task.isSuccessful() ) {
                            // Activation makes the fetched values visible to the getString calls
                            // below.
                            mRemoteconfig.activateFetched();
                            SMMLog.d("Remote config | validate_version:" + mRemoteconfig.getString("validate_version") );

                            try {
                                JSONObject validateVersion = new JSONObject( mRemoteconfig.getString("validate_version" ) );
                                // With VERSION_CODE 40, {"build_version":"42","required":true}
                                // shows the update dialog; the same value with required false, or
                                // a build_version of 40 or less, continues to checkUUID.
                                if( BuildConfig.VERSION_CODE < Integer.valueOf(validateVersion.getString("build_version" )) && validateVersion.getBoolean("required") ) {
                                    showUpdateDialog();
                                }
                                else {
                                    checkUUID();
                                }

                            } catch (JSONException e) {
                                // Unparsable config JSON is handled like a failed fetch, and the
                                // retry repeats versionCheck.
                                createNetworkErrorDialog( true );
                                e.printStackTrace();
                            }
                        }
                        else {
                            createNetworkErrorDialog( true );
                        }
                    }
                } );
    }

    public void checkUUID(){

        // A non-empty stored UUID skips the API call; getDeviceUuid must not return null here.
        if ( !PrefManager.getInstance().getDeviceUuid().isEmpty() ) {
            startMainActivity();
        }
        else {

            ArtiumApiManager.getInstance().getUuid(new UuidCallback() {
                @Override
                public void onSuccess( String pUuid ) {
                    // The UUID is stored before leaving, so the next launch takes the shortcut
                    // above.
                    PrefManager.getInstance().setDeviceUuid(pUuid);
                    startMainActivity();
                }

                @Override
                public void onFailure(String pMsg) {
                    // Both failure callbacks show the same dialog, whose retry repeats checkUUID
                    // rather than the version check.
                    createNetworkErrorDialog( false );
                }

                @Override
                public void onFailure() {
                    createNetworkErrorDialog( false );
                }
            });
        }
    }

    private void startMainActivity(){
        // The 1500 ms delay keeps the splash screen up for at least 1.5 seconds after the checks.
        Tool_App.postDelayed(new Runnable() {
            public void run() {
                Intent intentMain = new Intent( SplashActivity.this, MainActivity.class );
                // SINGLE_TOP with CLEAR_TOP reuses an existing MainActivity at the top instead of
                // creating a second one.
                intentMain.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP );
                startActivity(intentMain);
                finish();
            }
        }, 1500);
    }

    /**
     * pIsVersionCheck picks what refresh retries: true reruns versionCheck, false reruns
     * checkUUID.
     */
    public void createNetworkErrorDialog( final boolean pIsVersionCheck ){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("THEATRE").setMessage(R.string.network_message).setIcon(R.mipmap.ic_launcher)
                .setCancelable(false).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    dialog.dismiss();
                    finish();
                }

                return false;
            }
        }).setNeutralButton(R.string.refresh, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if( pIsVersionCheck )
                    versionCheck();
                else
                    checkUUID();
            }
        });

        if(!isFinishing()) {
            builder.show();
        }
    }
}
