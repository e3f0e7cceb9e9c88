package com.telnelor.tzhero.model;

import com.elraro.model.TianziInfo;
import com.telnelor.common.model.JSONData;
import com.telnelor.utils.StreamUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer state for one puzzle: one int per horizontal and per vertical entry, 0 for unanswered and
 * nonzero for answered. answeredCount counts the answered entries. For example, horizonData
 * {1,0,1} and verticalData {0,1} give 3.
 */
public class LevelStatusInfo extends JSONData {
	private static final long serialVersionUID = 8147321887239672937L;
	public int answeredCount = 0;
	public int horizonDataSize;

	public int verticalDataSize;

	public int[] horizonData;
	public int[] verticalData;

	private final static char DELI = ';';

	private final static int DEF_VALUE = 0;

	private final static int DEF_VALUE_OK = 1;

	public static LevelStatusInfo defaultLevelStatusInfo(TianziInfo tzInfo) {
		LevelStatusInfo info = new LevelStatusInfo();
		info._reset(tzInfo.horizonSize, tzInfo.verticalSize);
		return info;
	}

	/**
	 * Reallocates both arrays at the new sizes. reset() instead zeroes them in place and keeps the
	 * sizes.
	 */
	private void _reset(int horizonDataSize, int verticalDataSize) {
		horizonData = new int[horizonDataSize];
		verticalData = new int[verticalDataSize];

		this.horizonDataSize = horizonDataSize;
		this.verticalDataSize = verticalDataSize;
		initArray(this.horizonData, DEF_VALUE);
		initArray(this.verticalData, DEF_VALUE);
		answeredCount = 0;
	}

	/**
	 * Both arrays must already be allocated.
	 */
	public void reset() {
		initArray(this.horizonData, DEF_VALUE);
		initArray(this.verticalData, DEF_VALUE);
		answeredCount = 0;
	}

	private void initArray(int[] array, int value) {
		int length = array.length;
		int i;
		for (i = 0; i < length; i++) {
			array[i] = value;
		}
	}

	/**
	 * Adds to answeredCount rather than setting it, so the caller must zero it first.
	 */
	private void updateLevelStatus(int[] array) {
		for (int v : array) {
			if (v != 0) {
				answeredCount++;
			}
		}
	}

	/**
	 * Any nonzero value counts as answered, not only 1. The index must be within the array size.
	 */
	public boolean isHorizonAnswer(int index) {
		return horizonData[index] != DEF_VALUE;
	}

	public boolean isVerticalAnswer(int index) {
		return verticalData[index] != DEF_VALUE;
	}

	public void setHorizonAnswer(int index, boolean answered) {
		this.horizonData[index] = answered ? DEF_VALUE_OK : DEF_VALUE;
	}

	public void setVerticalAnswer(int index, boolean answered) {
		this.verticalData[index] = answered ? DEF_VALUE_OK : DEF_VALUE;
	}

	/**
	 * If the sizes differ from the puzzle's, saved progress is discarded. If they match, progress
	 * is kept and answeredCount is recounted.
	 */
	public void check(int horizonDataSize, int verticalDataSize) {
		if (this.horizonDataSize != horizonDataSize
				|| this.verticalDataSize != verticalDataSize) {
			_reset(horizonDataSize, verticalDataSize);
		} else if (this.horizonData == null || this.verticalData == null) {
			_reset(horizonDataSize, verticalDataSize);
		} else {
			answeredCount = 0;
			updateLevelStatus(this.horizonData);
			updateLevelStatus(this.verticalData);
		}
	}

	private static class TAG {
		public static final String HORIZONDATA = "h_data";
		public static final String VERTICALDATA = "v_data";
		public static final String HORIZONDATA_SIZE = "h_data_s";
		public static final String VERTICALDATA_SIZE = "v_data_s";
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(TAG.VERTICALDATA_SIZE, this.verticalDataSize);
		jsonObject.put(TAG.HORIZONDATA_SIZE, this.horizonDataSize);
		jsonObject.put(TAG.HORIZONDATA, StreamUtils.convertIntArrayToString(
				horizonData, DELI));
		jsonObject.put(TAG.VERTICALDATA, StreamUtils.convertIntArrayToString(
				verticalData, DELI));
		return jsonObject;
	}

	/**
	 * Each size must be positive and equal the number of delimited values, or a JSONException is
	 * thrown. Horizontal fields are assigned before the vertical part is checked, so a vertical
	 * failure leaves them replaced. answeredCount is not recomputed here; check does that.
	 */
	@Override
	protected void loadFromJSONObject(JSONObject jsonObject)
			throws JSONException {
		String horizonDataStr = jsonObject.optString(TAG.HORIZONDATA);
		if (horizonDataStr == null) {
			throw new JSONException(TAG.HORIZONDATA);
		}
		String[] harray = StreamUtils.convertStringToArray(horizonDataStr, DELI);

		this.horizonDataSize = jsonObject.optInt(TAG.HORIZONDATA_SIZE);
		if (this.horizonDataSize <= 0
				|| this.horizonDataSize != harray.length) {
			throw new JSONException(TAG.HORIZONDATA);
		}
		this.horizonData = StreamUtils.convertStringToIntArray(harray);

		String verticalDataStr = jsonObject.optString(TAG.VERTICALDATA);
		if (verticalDataStr == null) {
			throw new JSONException(TAG.VERTICALDATA);
		}

		String[] varray = StreamUtils.convertStringToArray(verticalDataStr,
				DELI);

		this.verticalDataSize = jsonObject.optInt(TAG.VERTICALDATA_SIZE);
		if (this.verticalDataSize <= 0
				|| this.verticalDataSize != varray.length) {
			throw new JSONException(TAG.VERTICALDATA);
		}

		this.verticalData = StreamUtils.convertStringToIntArray(varray);
	}
}
