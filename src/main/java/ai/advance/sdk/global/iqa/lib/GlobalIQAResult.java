package ai.advance.sdk.global.iqa.lib;

import ai.advance.common.entity.BaseResultEntity;
import ai.advance.common.utils.JsonUtils;
import ai.advance.common.utils.LogUtil;
import ai.advance.sdk.global.iqa.lib.code.ErrorCode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide static holder of the last scan's outcome. Nothing resets it but clearCache, so
 * values from an earlier run stay until that is called.
 */
public class GlobalIQAResult {

	private static String pictureType;
	private static BaseResultEntity resultEntity;
	private static String base64Image;

	private static String errorCode;
	private static String errorMsg;

	public static void setResultEntity(BaseResultEntity resultEntity) {
		GlobalIQAResult.resultEntity = resultEntity;
	}

	public static void setImageData(String type, String base64Image) {
		GlobalIQAResult.base64Image = base64Image;
		pictureType = type;
	}

	public static void clearCache() {
		errorCode = null;
		errorMsg = null;
		resultEntity = null;
		base64Image = null;
		pictureType = null;
	}

	public static String getBase64Image() {
		return base64Image;
	}

	/**
	 * Decodes with NO_WRAP, matching how the stored string is read; returns null when there is no
	 * image, and otherwise whatever BitmapFactory produces for these bytes.
	 */
	public static Bitmap getBitmap() {
		if (base64Image == null) {
			return null;
		}
		byte[] decode = Base64.decode(base64Image, Base64.NO_WRAP);
		return BitmapFactory.decodeByteArray(decode, 0, decode.length);
	}

	public static String getErrorCode() {
		return errorCode;
	}

	public static String getErrorMsg() {
		return errorMsg;
	}

	public static String getIDVID() {
		// Every data accessor checks isSuccess first, so it returns null unless both an image and
		// a successful result entity are set.
		if (!isSuccess()) {
			return null;
		}

		try {
			// A malformed JSON payload gives null, the same as a missing key.
			return JsonUtils.getString(new JSONObject(resultEntity.data), "IDVID");
		} catch (JSONException e) {
			return null;
		}
	}

	public static JSONObject getIdForgeryResult() {
		if (!isSuccess()) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(resultEntity.data);
			return jsonObject.optJSONObject("idForgery");
		} catch (JSONException e) {
			LogUtil.sdkLogE("getDetectionData handle error:" + e.getMessage());
		}
		return null;
	}

	public static JSONObject getOCRResult() {
		if (!isSuccess()) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(resultEntity.data);
			return jsonObject.optJSONObject("OCR");
		} catch (JSONException e) {
			LogUtil.sdkLogE("getDetectionData handle error:" + e.getMessage());
		}
		return null;
	}

	public static String getPictureType() {
		return pictureType;
	}

	public static String getTransactionId() {
		return resultEntity == null ? null : resultEntity.transactionId;
	}

	public static boolean isPay() {
		return isSuccess() && "PAY".equals(resultEntity.pricingStrategy);
	}

	public static boolean isSuccess() {
		// Success needs the image as well as the result entity; a successful entity with no image
		// still counts as a failure.
		if (base64Image == null || resultEntity == null) {
			return false;
		}

		return resultEntity.success;
	}

	public static void setErrorCode(ErrorCode errorCode) {
		// Stores the enum's name(), so getErrorCode returns the same string form whichever
		// overload set it.
		GlobalIQAResult.errorCode = errorCode.name();
	}

	public static void setErrorCode(String errorCode) {
		GlobalIQAResult.errorCode = errorCode;
	}

	public static void setErrorMsg(String errorMsg) {
		GlobalIQAResult.errorMsg = errorMsg;
	}
}
