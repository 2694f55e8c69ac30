/*
 * Holds one beacon's record as Gson reads it from upper-case JSON keys, along with the messages
 * attached to that beacon. Callers read the major/minor string, the activity interval converted to
 * milliseconds, and messages by index. Equality and hashing use only the major/minor string, so
 * two records with the same value count as one entry in a set or as one map key.
 */
package com.cyrerio.artium.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BeaconInfo
	{
		@SerializedName("UID")
		private int uid;
		@SerializedName("UUID")
		private String uuid;
		@SerializedName("MAJOR_MINOR")
		private String majorMinor;
		@SerializedName("TYPE")
		private String type;
		@SerializedName("GROUPS")
		private String groups;
		@SerializedName("LOCATION")
		private int location;
		@SerializedName("MESSAGE_KEY")
		private String messageKey;
		@SerializedName("ACTIVITY_INTERVAL")
		private long activityInterval;
		
		@SerializedName("MESSAGES")
		private List<BeaconMessage> messages;
		
		public BeaconInfo(int uid, String uuid, String majorMinor, String type, String groups, int location, String messageKey, long activityInterval, List<BeaconMessage> messages)
		{
			this.uid = uid;
			this.uuid = uuid;
			this.majorMinor = majorMinor;
			this.type = type;
			this.groups = groups;
			this.location = location;
			this.messageKey = messageKey;
			this.activityInterval = activityInterval;
			this.messages = messages;
		}

		public String getMajorMinor()
		{
			return this.majorMinor;
		}

		// Interval is stored in seconds, returned in milliseconds
		public long getActivityInterval()
		{
			return this.activityInterval * 1000;
		}

		/**
		 * Returns null when no message list was deserialized and when position is at or past the
		 * end of the list. A negative position is not checked and goes straight to List.get.
		 */
		public BeaconMessage getMessage(int position)
		{
			if(this.messages == null)
			{
				return null;
			}
			else
			{
				return (position < this.messages.size()) ? this.messages.get(position) : null;
			}
		}

		@Override
		public boolean equals(Object o)
		{
			if(this == o) return true;
			if(o == null || getClass() != o.getClass()) return false;
			BeaconInfo that = (BeaconInfo)o;
			// majorMinor has to be non-null here and in hashCode, because both call methods on it
			// directly.
			return that.majorMinor.equals(this.majorMinor);
		}

		@Override
		public int hashCode()
		{
			return this.majorMinor.hashCode();
		}
	}
