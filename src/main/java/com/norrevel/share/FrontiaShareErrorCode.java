/*
 * Names Frontia's numeric share error codes and turns a code into a Chinese message for the user.
 * getErrorStr covers only a subset: codes 1, 2, 4, 5, 6, 7 and 12 get text. Every other code,
 * including the 100-range and 150-range ones declared here, gets an empty message. The code is
 * always appended, so getErrorStr(2) gives 服务暂不可用_错误代码：2 and getErrorStr(101) gives _错误代码：101.
 */
package com.norrevel.share;

public class FrontiaShareErrorCode {

	/**
	 * access token过期
	 */
	public static final int ACCESS_TOKEN_EXPIR = 111;
	/**
	 * access token非法或不再有效
	 */
	public static final int ACCESS_TOKEN_INVALID_OR_NO_LONGER_VALID = 110;
	/**
	 * 签名不正确
	 */
	public static final int INCORRECT_SIGNATURE = 104;
	/**
	 * apikey不正确
	 */
	public static final int INVALID_API_KEY = 101;
	/**
	 * 不支持的 grant_type
	 */
	public static final int INVALID_GRANT_TYPE = 116;
	/**
	 * 不支持的第三方平台 mediaType
	 */
	public static final int INVALID_MEDIA_TYPE = 117;
	/**
	 * 非法的timestamp参数
	 */
	public static final int INVALID_OR_USED_TIMESTAMP_PARAMETER = 106;
	/**
	 * 提交的参数不正确
	 */
	public static final int INVALID_PARAMETER = 100;
	/**
	 * 无权限访问该用户数据
	 */
	public static final int NO_PERMISSION_TO_ACCESS_DATA = 6;
	/**
	 * 来自该refer的请求无访问权限
	 */
	public static final int NO_PERMISSION_TO_ACCESS_DATA_FOR_THIS_REFERER = 7;
	/**
	 * 接口调用次数已达到设定的上限
	 */
	public static final int OPEN_API_REQUEST_LIMIT_REACHED = 4;
	/**
	 * 请求参数过长
	 */
	public static final int PARAMETER_TOO_LONG = 103;
	/**
	 * 服务暂不可用
	 */
	public static final int SERVICE_TEMPORARILY_UNAVAILABLE = 2;
	/**
	 * session key过期
	 */
	public static final int SESSION_KEY_EXPIRED = 112;
	/**
	 * session key非法或不再有效
	 */
	public static final int SESSION_KEY__INVALID_OR_NO_LONGER_VALID = 102;
	/**
	 * 第三方平台uid已经绑定过该site上的用户
	 */
	public static final int THE_UID_HAS_ALREADY_BEEN_BINDED_TO_YOUR_SITE = 151;
	/**
	 * 第三方平台uid没有绑定过该site上的用户
	 */
	public static final int THE_UID_HAS_NOT_BEEN_BINDED_YTE = 152;
	/**
	 * 第三方社会化平台服务不可用或者用户帐号异常
	 */
	public static final int THIRD_PLATFORM_SERVICE_ERROR = 12;
	/**
	 * 请求来自未经授权的IP地址
	 */
	public static final int UNAUTHORIZED_CLIENT_IP_ADDRESS = 5;
	/**
	 * 未知错误
	 */
	public static final int UNKNOWN_ERROR = 1;
	/**
	 * 不支持的签名算法
	 */
	public static final int UNSUPPORTED_SIGNATURE_METHOD = 105;

	/**
	 * Starts from an empty string, so unmatched codes still return the suffix. ShareResultListener
	 * puts the result into its failure toast.
	 */
	public static final String getErrorStr(int code) {
		String str = "";
		switch (code) {
		case UNKNOWN_ERROR:
			str = "未知错误";
			break;
		case SERVICE_TEMPORARILY_UNAVAILABLE:
			str = "服务暂不可用";
			break;
		case OPEN_API_REQUEST_LIMIT_REACHED:
			str = "接口调用次数已达到设定的上限";
			break;
		case UNAUTHORIZED_CLIENT_IP_ADDRESS:
			str = "请求来自未经授权的IP地址";
			break;
		case NO_PERMISSION_TO_ACCESS_DATA:
			str = "无权限访问该用户数据";
			break;
		case NO_PERMISSION_TO_ACCESS_DATA_FOR_THIS_REFERER:
			str = "来自该refer的请求无访问权限";
			break;
		case THIRD_PLATFORM_SERVICE_ERROR:
			str = "第三方社会化平台服务不可用或者用户帐号异常";
			break;
		}
		return str + "_错误代码：" + code;
	}
}
