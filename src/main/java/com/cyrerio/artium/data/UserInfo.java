/*
 * Keeps the user's name, profile and number together with a login flag. While the flag is false,
 * all three getters return null. Stored values are kept when the flag is cleared, so they show
 * again if setIsLogin(true) is called later without new values.
 */
package com.cyrerio.artium.data;

public class UserInfo
	{
		private boolean mIsLogin;
		private String mProfile;
		private String mName;
		private String mNo;

		public UserInfo()
		{
			this.mIsLogin = false;
			this.mProfile = null;
			this.mName = null;
			this.mNo = null;
		}

		public UserInfo(boolean isLogin, String name, String profile, String no)
		{
			this.mIsLogin = isLogin;
			this.mName = name;
			this.mProfile = profile;
			this.mNo = no;
		}

		public boolean isLogin()
		{
			return this.mIsLogin;
		}

		public String getName()
		{
			return (this.mIsLogin) ? this.mName : null;
		}

		public String getProfile()
		{
			return (this.mIsLogin) ? this.mProfile : null;
		}

		public String getNo()
		{
			return (this.mIsLogin) ? this.mNo : null;
		}

		public void setIsLogin(boolean isLogin)
		{
			this.mIsLogin = isLogin;
		}

		/**
		 * Changes only the profile. The new value is visible through getProfile only while logged
		 * in.
		 */
		public void setProfile(String profile)
		{
			this.mProfile = profile;
		}

		public void setValues(boolean isLogin, String name, String profile, String no)
		{
			this.mIsLogin = isLogin;
			this.mName = name;
			this.mProfile = profile;
			this.mNo = no;
		}
	}
