// Stand-in for the QQ SDK's error report.
package com.tencent.tauth;

public class UiError {

	public String errorDetail;

	/**
	 * Only errorDetail is kept here; the QQ SDK's UiError also carries an errorCode and
	 * errorMessage.
	 */
	public UiError(String errorDetail) {
		this.errorDetail = errorDetail;
	}
}
