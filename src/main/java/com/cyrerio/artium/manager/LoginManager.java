/*
 * Keeps one in-memory UserInfo as the app's sign-in state and reports changes to listeners through
 * the default EventBus. checkSignedIn sends the stored device UUID to the server. Only when the
 * returned login flag differs from the stored one does it copy the reply into UserInfo and post
 * that object. signOut and clear mark the user signed out and post an event carrying null instead.
 */
package com.cyrerio.artium.manager;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.cyrerio.artium.data.UserInfo;
import com.cyrerio.artium.event.UserInfoChangedEvent;
import com.cyrerio.artium.network.ArtiumApiManager;
import com.cyrerio.artium.network.callback.LoginCallback;
import com.cyrerio.smmlib.core.SMMLog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginManager
{
	private static LoginManager INSTANCE = null;
	private UserInfo            mUserInfo = new UserInfo();
	
	private LoginManager()
	{
	
	}
	
	public static LoginManager getInstance()
	{
		if( INSTANCE == null ) { INSTANCE = new LoginManager(); }
		return INSTANCE;
	}
	
	public String getName()
	{
		return mUserInfo.getName();
	}
	
	public String getProfile()
	{
		return mUserInfo.getProfile();
	}
	
	public String getNo()
	{
		return mUserInfo.getNo();
	}
	
	public void signOut()
	{
		mUserInfo.setIsLogin( false );
		EventBus.getDefault().post( new UserInfoChangedEvent( null ) );
		
		// Removing every cookie also empties what ArtiumApiManager reads for the Cookie header, so
		// later requests go out without one.
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}
	
	public boolean isLogin()
	{
		return mUserInfo.isLogin();
	}
	
	public void setProfile( String profile )
	{
		mUserInfo.setProfile( profile );
	}
	
	public void checkSignedIn()
	{
		Map< String, String > params = new HashMap<>();
		params.put( "device_uuid", PrefManager.getInstance().getDeviceUuid() );
		
		ArtiumApiManager.getInstance().checkLogin( params, new LoginCallback()
		{
			@Override
			public void onSuccess( final boolean isLogin, final String profile, final String name, final String no )
			{
				// Only notify when the login state actually changed
				if( mUserInfo.isLogin() == isLogin )
				{
					return;
				}
				
				mUserInfo.setValues( isLogin, name, profile, no );
				EventBus.getDefault().post( new UserInfoChangedEvent( mUserInfo ) );
			}
			
			@Override
			public void onFailure()
			{
			}
			
			@Override
			public void onFailure( String message )
			{
			}
		} );
	}
	
	private void log( String string )
	{
		SMMLog.e( "LoginManager] " + string );
	}
	
	public void clear()
	{
		mUserInfo.setIsLogin( false );
		EventBus.getDefault().post( new UserInfoChangedEvent( null ) );
	}
}
