/*
 * Sends the app's requests to the server and turns each reply into a call on a small callback
 * interface. A single Retrofit instance is built on first use. Every request passes its
 * interceptor, which adds the language from PrefManager and the WebView cookie, then URL-decodes
 * the body before Gson parses it. Each public method enqueues its call asynchronously and sends
 * HTTP errors, empty bodies and transport failures to onFailure(). For the version and UUID
 * checks, a reply the server marks unsuccessful goes to onFailure with a string. PrefManager.init
 * must have run before any request.
 */
package com.cyrerio.artium.network;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.cyrerio.artium.manager.PrefManager;
import com.cyrerio.artium.network.callback.CommonCallback;
import com.cyrerio.artium.network.callback.GateWayListCallback;
import com.cyrerio.artium.network.callback.LoginCallback;
import com.cyrerio.artium.network.callback.UuidCallback;
import com.cyrerio.artium.network.response.GateWayItemListResponse;
import com.cyrerio.artium.network.response.LoginResponse;
import com.cyrerio.artium.network.response.UuidResponse;
import com.cyrerio.artium.network.response.VersionCheckResponse;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ArtiumApiManager
{
	/**
	 * Applies only to opening the connection; reads and writes keep OkHttp's defaults.
	 */
	private static final int    CONNECTION_TIME_OUT = 5;
	private static final String SUB_API             = "/api/v1/";
	
	private static ArtiumApiManager INSTANCE  = null;
	/**
	 * Built once; the base URL is read only at that moment, so changing the system property
	 * afterwards has no effect.
	 */
	private        Retrofit         retrofit  = null;
	
	private ArtiumApiManager()
	{
	
	}
	
	public static ArtiumApiManager getInstance()
	{
		if( INSTANCE == null ) { INSTANCE = new ArtiumApiManager(); }
		return INSTANCE;
	}
	
	private Retrofit getRetrofit()
	{
		if( retrofit == null )
		{
			OkHttpClient client = getOkHttpClient();
			retrofit = new Retrofit.Builder()
					.baseUrl( getAPIDomain() )
					.addConverterFactory( GsonConverterFactory.create() )
					.client( client )
					.build();
		}
		return retrofit;
	}
	
	private OkHttpClient getOkHttpClient()
	{
		return new OkHttpClient.Builder()
				.connectTimeout( CONNECTION_TIME_OUT, TimeUnit.SECONDS )
				.followRedirects( false )
				.followSslRedirects( false )
				.addInterceptor( new Interceptor()
				{
					@Override
					public Response intercept( Chain chain ) throws IOException
					{
						Request original = chain.request();
						
						Request.Builder requestBuilder = original
								.newBuilder()
								.header( "accept-language", PrefManager.getInstance().getCLanguage() )
								.method( original.method(), original.body() );
						
						String cookie = getCookie();
						// CookieManager returns null when no cookie is stored, so the header is
						// left out rather than sent empty.
						if( cookie != null && !cookie.isEmpty() )
						{
							requestBuilder.header( "Cookie", cookie );
						}
						
						Request request = requestBuilder.build();
						Response response = chain.proceed( request );
						
						// The whole body is read into memory. URLDecoder also turns '+' into
						// spaces; a malformed '%' escape fails the call as an IOException.
						ResponseBody responseBody = response.body();
						if( responseBody == null )
						{
							// With no body there is nothing to decode, so the response is passed
							// on untouched.
							return response;
						}
						
						// The server sends URL-encoded bodies; decode before passing them on
						String decodeBody;
						try
						{
							// string() reads and closes the original body, so a new body has to be
							// built below; it keeps the original content type.
							decodeBody = URLDecoder.decode( response.body().string(), "utf-8" );
						}
						catch( IllegalArgumentException e )
						{
							// Wrapping the error as an IOException lets Retrofit report it through
							// onFailure(call, e), so the caller gets onFailure() with no message.
							throw new IOException( e );
						}
						return response.newBuilder().body(
								ResponseBody.create( response.body().contentType(), decodeBody )
						).build();
					}
				} )
				.build();
	}
	
	private String getCookie()
	{
		// Expired cookies are dropped and the store synced before reading, so an expired session
		// cookie is not attached.
		CookieManager.getInstance().removeExpiredCookie();
		CookieSyncManager.getInstance().sync();
		return CookieManager.getInstance().getCookie( "portal.example" );
	}
	
	/**
	 * The system property artium.api.domain, when set, points the client at another host, such as
	 * a local stand-in server.
	 */
	private String getAPIDomain()
	{
		return System.getProperty( "artium.api.domain", "https://app.portal.example" ) + SUB_API;
	}
	
	private ArtiumApi getApi()
	{
		return getRetrofit().create( ArtiumApi.class );
	}
	
	public void checkVersion( Map< String, String > param, final CommonCallback callback )
	{
		getApi().checkVersion( param ).enqueue( new retrofit2.Callback< VersionCheckResponse >()
		{
			@Override
			public void onResponse( Call< VersionCheckResponse > call, retrofit2.Response< VersionCheckResponse > response )
			{
				// For example, HTTP 500 gives onFailure(), and HTTP 200 with a body whose success
				// flag is false gives onFailure with the server message. Only a reply that passes
				// both checks gives onSuccess().
				if( !response.isSuccessful() || response.body() == null )
				{
					callback.onFailure();
					return;
				}
				
				if( !response.body().isSuccessful() )
				{
					callback.onFailure( response.body().getMessage() );
					return;
				}
				
				callback.onSuccess();
			}
			
			@Override
			public void onFailure( Call< VersionCheckResponse > call, Throwable e )
			{
				callback.onFailure();
			}
		} );
	}
	
	public void getUuid( final UuidCallback callback )
	{
		getApi().getUuid().enqueue( new Callback< UuidResponse >()
		{
			@Override
			public void onResponse( Call< UuidResponse > call, retrofit2.Response< UuidResponse > response )
			{
				if( !response.isSuccessful() || response.body() == null )
				{
					callback.onFailure();
					return;
				}
				
				if( !response.body().isSuccessful() )
				{
					// Unlike checkVersion, the server message is not passed on; callers get an
					// empty string.
					callback.onFailure( "" );
					return;
				}
				
				callback.onSuccess( response.body().getUuid() );
			}
			
			@Override
			public void onFailure( Call< UuidResponse > call, Throwable e )
			{
				callback.onFailure();
			}
		} );
	}
	
	public void getGateWayItemList( final GateWayListCallback callback )
	{
		getApi().getGateWayItemList().enqueue( new Callback< GateWayItemListResponse >()
		{
			@Override
			public void onResponse( Call< GateWayItemListResponse > call, retrofit2.Response< GateWayItemListResponse > response )
			{
				if( !response.isSuccessful() || response.body() == null )
				{
					callback.onFailure();
					return;
				}
				
				// No body-level success flag is checked here, so any parsed body reaches
				// onSuccess.
				callback.onSuccess( response.body().getGateWayItemList() );
			}
			
			@Override
			public void onFailure( Call< GateWayItemListResponse > call, Throwable e )
			{
				callback.onFailure();
			}
		} );
	}
	
	public void checkLogin( final Map< String, String > param, final LoginCallback callback )
	{
		getApi().checkLogin( param ).enqueue( new Callback< LoginResponse >()
		{
			@Override
			public void onResponse( Call< LoginResponse > call, retrofit2.Response< LoginResponse > response )
			{
				if( !response.isSuccessful() || response.body() == null )
				{
					callback.onFailure();
					return;
				}
				
				// The server values go straight through; LoginManager decides whether they change
				// the stored state.
				callback.onSuccess( response.body().isLogin(), response.body().getProfile(), response.body().getName(), response.body().getNo() );
			}
			
			@Override
			public void onFailure( Call< LoginResponse > call, Throwable e )
			{
				callback.onFailure();
			}
		} );
	}
}
