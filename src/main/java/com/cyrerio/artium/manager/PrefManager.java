/*
 * Stores the chosen language and three device strings in the private "Pref" SharedPreferences
 * file, under one key each. init must run once with a Context before getInstance, which otherwise
 * returns null; later init calls return at once. On the first init the stored language is
 * normalized: a two-letter value is written back as is, and any other value is mapped to one of
 * four languages. Every language write also calls Strs.setsLanguage.
 */
package com.cyrerio.artium.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.cyrerio.artium.lib.LocaleUtils;
import com.cyrerio.artium.lib.Strs;

import java.util.Locale;

public class PrefManager
{
	private static PrefManager     INSTANCE               = null;
	private static final String    SHARED_PREFERENCES_KEY = "Pref";
	private static final String    PREF_KEY_CLANGUAGE     = "CLanguage";
	private static final String    PREF_KEY_DEVICE_UUID   = "CZZ_DeviceUUID";
	private static final String    PREF_KEY_DEVICE_ID     = "CZZ_DeviceRegstrationIDForPush";
	private static final String    PREF_KEY_DEVICE_TOKEN  = "CZZ_DeviceToken";
	private              SharedPreferences mSharedPreferences;
	
	private PrefManager( Context context )
	{
		mSharedPreferences = context.getSharedPreferences( SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE );
	}
	
	public static void init( Context context )
	{
		if( INSTANCE != null )
		{
			return;
		}
		
		INSTANCE = new PrefManager( context );
		// Runs right after the SharedPreferences handle is created, because getCLanguage reads
		// through it.
		INSTANCE.updateLanguageIfNeed();
	}
	
	public static PrefManager getInstance()
	{
		return INSTANCE;
	}
	
	private void updateLanguageIfNeed()
	{
		String lang = getCLanguage();
		// Only the length decides here: "en" is kept as is, while "English" (seven letters) goes
		// to migrationLanguage. Both paths end in setCLanguage, so Strs.setsLanguage runs during
		// the first init.
		if( lang.length() == 2 )
		{
			setCLanguage( lang );
		}
		else
		{
			migrationLanguage( lang );
		}
	}
	
	// Maps legacy stored language values to a two-letter language code
	private void migrationLanguage( final String lang )
	{
		// Checks run top to bottom and the first match wins, ignoring case. For example, "Korean"
		// or "KOREAN" takes the first branch and "English" the second. An unrecognized value such
		// as "French" falls through to the final English default.
		if( lang.equalsIgnoreCase( Locale.KOREA.getLanguage() ) ||
				lang.equalsIgnoreCase( Locale.KOREAN.getLanguage() ) ||
				lang.equalsIgnoreCase( "Korean" ) )
		{
			setCLanguage( LocaleUtils.convertISO2Language( Locale.KOREAN.getISO3Language() ) );
		}
		else if( lang.equalsIgnoreCase( Locale.US.getLanguage() ) ||
				lang.equalsIgnoreCase( Locale.UK.getLanguage() ) ||
				lang.equalsIgnoreCase( Locale.ENGLISH.getLanguage() ) ||
				lang.equalsIgnoreCase( "English" ) )
		{
			setCLanguage( LocaleUtils.convertISO2Language( Locale.ENGLISH.getISO3Language() ) );
		}
		else if( lang.equalsIgnoreCase( Locale.JAPAN.getLanguage() ) ||
				lang.equalsIgnoreCase( Locale.JAPANESE.getLanguage() ) ||
				lang.equalsIgnoreCase( "Japanese" ) )
		{
			setCLanguage( LocaleUtils.convertISO2Language( Locale.JAPANESE.getISO3Language() ) );
		}
		else if( lang.equalsIgnoreCase( Locale.CHINA.getLanguage() ) ||
				lang.equalsIgnoreCase( Locale.CHINESE.getLanguage() ) ||
				lang.equalsIgnoreCase( Locale.TAIWAN.getLanguage() ) ||
				lang.equalsIgnoreCase( Locale.TRADITIONAL_CHINESE.getLanguage() ) ||
				lang.equalsIgnoreCase( "Chinese" ) )
		{
			setCLanguage( LocaleUtils.convertISO2Language( Locale.CHINESE.getISO3Language() ) );
		}
		else
		{
			setCLanguage( LocaleUtils.convertISO2Language( Locale.ENGLISH.getISO3Language() ) );
		}
	}
	
	public String getCLanguage()
	{
		// When no value is stored, the default comes from the device locale's three-letter code
		// passed through LocaleUtils, and nothing is written back.
		return mSharedPreferences.getString( PREF_KEY_CLANGUAGE, LocaleUtils.convertISO2Language( Locale.getDefault().getISO3Language() ) );
	}
	
	public void setCLanguage( @NonNull final String lang )
	{
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString( PREF_KEY_CLANGUAGE, lang );
		// commit writes synchronously on the calling thread, so the new value is stored before
		// Strs.setsLanguage runs.
		editor.commit();
		Strs.setsLanguage();
	}
	
	@NonNull
	public String getDeviceId()
	{
		// Returns "" rather than null when the key is unset; the UUID and token getters do the
		// same.
		return mSharedPreferences.getString( PREF_KEY_DEVICE_ID, "" );
	}
	
	public void setDeviceId( @NonNull final String devId )
	{
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString( PREF_KEY_DEVICE_ID, devId );
		editor.commit();
	}
	
	@NonNull
	public String getDeviceUuid()
	{
		return mSharedPreferences.getString( PREF_KEY_DEVICE_UUID, "" );
	}
	
	public void setDeviceUuid( @NonNull final String uuid )
	{
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString( PREF_KEY_DEVICE_UUID, uuid );
		editor.commit();
	}
	
	@NonNull
	public String getDeviceToken()
	{
		return mSharedPreferences.getString( PREF_KEY_DEVICE_TOKEN, "" );
	}
	
	public void setDeviceToken( String token )
	{
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString( PREF_KEY_DEVICE_TOKEN, token );
		editor.commit();
	}
}
