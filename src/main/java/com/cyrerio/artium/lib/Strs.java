/*
 * Collects the server addresses, page paths, redirect page names and JavaScript bridge prefixes
 * the app uses. Full page addresses are built once, when the class loads, by putting getAPIDomain
 * in front. getAPIDomain chooses between a debug host and a release host based on the SMMLog
 * debugging flag at that moment. Entries starting with a slash hold only a path with no host, and
 * entries with no slash hold only a page file name. sLanguage is the only mutable member and holds
 * the language query string.
 */
package com.cyrerio.artium.lib;

import com.cyrerio.artium.manager.PrefManager;
import com.cyrerio.smmlib.core.SMMLog;

public class Strs
	{
		public static String getAPIDomain()
		{
			// Returns the plain-HTTP debug host while SMMLog debugging is on and the HTTPS release
			// host otherwise. It is evaluated again on every call, unlike the constants below.
			return (SMMLog.isDebugging()) ? "http://mbeta.venue.example" : "https://app.venue.example";
		}

		/**
		 * Read from the preference when Strs first loads, so PrefManager must be initialized by
		 * then. Language "ko" gives "?lang=ko", and a null language gives "?lang=null".
		 */
		public static String sLanguage = "?lang=" + PrefManager.getInstance().getCLanguage();

		/**
		 * Call this after the stored language changes, because no other code in this class updates
		 * sLanguage.
		 */
		public static void setsLanguage()
		{
			sLanguage = "?lang=" + PrefManager.getInstance().getCLanguage();
		}

		/**
		 * These static finals are fixed when the class loads, so changing the debugging flag later
		 * does not change them.
		 */
		public static final String DOMAIN_MYPAGE = getAPIDomain() + "/pages/mypage.index.php";
		public static final String DOMAIN_SIGN_IN = getAPIDomain() + "/pages/account.signin.php";
		public static final String DOMAIN_BIRTHDAY = getAPIDomain() + "/pages/theatre2.ticket_gateway.php";
		public static final String DOMAIN_TICKET = getAPIDomain() + "/pages/theatre3.ticket_gateway2.php";
		public static final String DOMAIN_LOGOUT = getAPIDomain() + "/pages/account.signout.php";

		public static final String DOMAIN_FORGET = getAPIDomain() + "/pages/forget.find.php";
		public static final String DOMAIN_FORGER_LIST = getAPIDomain() + "/pages/forger.find_list.php";
		public static final String DOMAIN_REGISTER_INTRO = getAPIDomain() + "/pages/register1.intro.php";
		public static final String DOMAIN_REGISTER_FORM = getAPIDomain() + "/pages/register2.form.php";
		public static final String DOMAIN_REGISTER_COMPLETE = getAPIDomain() + "/pages/register3.complete.php";
		public static final String DOMAIN_POLICY_TERMS = getAPIDomain() + "/pages/policy2.terms.php";
		public static final String DOMAIN_POLICY_TICKET = getAPIDomain() + "/pages/policy3.ticket.php";
		public static final String DOMAIN_POLICY_PRIVACY = getAPIDomain() + "/pages/policy1.privacy.php";
		public static final String DOMAIN_ABOUT = getAPIDomain() + "/pages/about.index.php";
		public static final String DOMAIN_LOCATION = getAPIDomain() + "/pages/location.index.php";
		public static final String DOMAIN_NOTICE = getAPIDomain() + "/pages/notice.index.php";
		public static final String DOMAIN_THEATRE_INTRO = getAPIDomain() + "/pages/theatre1.intro.php";
		public static final String DOMAIN_FUN = getAPIDomain() + "/pages/fun.index.php";

		public static final String DOMAIN_THEATRE = getAPIDomain() + "/pages/theatre.index.php";
		public static final String DOMAIN_SUBMIT = getAPIDomain() + "/submit.html";


		public static final String DOMAIN_POPUP = getAPIDomain() + "/pages/beacon1.popup.php";
		public static final String DOMAIN_STAMP = getAPIDomain() + "/pages/beacon2.stamp.php";
		public static final String DOMAIN_BEACON = getAPIDomain() + "/pages/beacon.index.php";

		/**
		 * Holds only a path with no host, so it must be added to a domain before use.
		 */
		public static final String BEACON_INFO = "/post_beacon_info.php";
		public static final String BEACONAPI = "/get_all_beacons.php";

		public static final String DOMAIN_UUID = "/get_device_uuid.php";
		public static final String ORDER_GATEWAY = getAPIDomain() + "/pages/order_gateway.php";


		/**
		 * @property Domain For Cookie Manager
		 */
		public static final String Domain_Cookie = "venue.example";

		// 로그인 여부 확인
		public static final String DOMAIN_CHECK_LOGIN = "/login_check.php";

		// 메인 리스트 데이터
		public static final String DOMAIN_MAIN = "/main_list.php";

		//Version Check
		public static final String APP_VERSION_CHECK = "/version_check.php";


		/***
		 *      Redirect Type 1
		 */
		// 로그인 성공시 redirect page
		public static final String DOMAIN_SIGN_IN_REDIRECT = "account.signin_complete.php";
		// 로그아웃 성공시 redirect page
		public static final String DOMAIN_SIGN_OUT_REDIRECT = "account.signout_complete.php";
		// 예매내역 확인시 redirect page
		public static final String DOMAIN_TICKET_ORDER_LIST = "mypage1.order_list.php";
		// 예매 취소시 redirect page
		public static final String DOMAIN_TICKET_CANCEL_LIST = "mypage2.cancel_list.php";
		// 프로필 사진 변경시 redirect page
		public static final String DOMAIN_CHANGE_PROFILE_PICTURE = "mypage3.profile.php";
		// 프로필 사진 변경 완료시 redirect page
		public static final String DOMAIN_CHANGE_PROFILE_PUCTURE_COMPLETE = "mypage4.profile_complete";

		/**
		 * A bare page file name, the same as the last part of DOMAIN_REGISTER_COMPLETE.
		 */
		public static final String REGISTER = "register3.complete.php";

		public static final String FORGET = "/pages/forget.find.php";
		public static final String FORGET_LIST = "/pages/forget.find_list.php";
		public static final String SIGN_IN = "account.signin.php";

		/**
		 * @property Domain For JavaScript Bridge
		 */
		public static final String CLOSE_AND_OPEN = "closeAndOpen";
		public static final String CLOSE_STEMP = "jscall://CloseStampPage/";
		public static final String STAMP_PICTURE = "jscall://StampPicture/";

		/**
		 * @property Auction ticket error page
		 */
		public static final String AUCTION_ERROR_PAGE = "http://ticket.auction.co.kr/ticket_message.htm?aspxerrorpath=/Home/perfsalesm/PerfSalePopup.aspx";
	}
