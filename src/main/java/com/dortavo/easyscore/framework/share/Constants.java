/*
 * Holds the application id string as a shared public constant.
 */
package com.dortavo.easyscore.framework.share;

public class Constants {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
