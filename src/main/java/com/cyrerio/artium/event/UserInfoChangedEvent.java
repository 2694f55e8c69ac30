/*
 * Event that carries a UserInfo. The no-argument constructor leaves it null, so receivers should
 * check what getUserInfo returns.
 */
package com.cyrerio.artium.event;

import com.cyrerio.artium.data.UserInfo;

public class UserInfoChangedEvent
	{
		private UserInfo mUserInfo;

		public UserInfo getUserInfo()
		{
			return this.mUserInfo;
		}

		public UserInfoChangedEvent()
		{
		}

		public UserInfoChangedEvent(UserInfo userInfo)
		{
			this.mUserInfo = userInfo;
		}
	}
