/*
 * Package-private interface with no methods, implemented by AnalyticsHelper.
 */
package com.cyrerio.artium.lib;

interface AnalyticsInterface
	{
	}
