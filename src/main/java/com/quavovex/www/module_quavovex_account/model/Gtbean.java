package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Response for captcha setup. The field names are kept exactly as written so they match the
 * response keys.
 */
public class Gtbean extends BaseModelBean {
	/**
	 * Stored as an int flag rather than a boolean, so callers must compare it against a number.
	 */
	private int success;
	private String gt;
	private String challenge;
	private boolean new_captcha;
	private boolean fallback;

	public int getSuccess() {
		return success;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public String getGt() {
		return gt;
	}

	public void setGt(String gt) {
		this.gt = gt;
	}

	public String getChallenge() {
		return challenge;
	}

	public void setChallenge(String challenge) {
		this.challenge = challenge;
	}

	public boolean isNew_captcha() {
		return new_captcha;
	}

	public void setNew_captcha(boolean new_captcha) {
		this.new_captcha = new_captcha;
	}

	public boolean isFallback() {
		return fallback;
	}

	public void setFallback(boolean fallback) {
		this.fallback = fallback;
	}
}
