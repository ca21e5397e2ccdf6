/*
 * Turns a specialty's module list, fetched as JSON through a request helper, into square states,
 * one per module in array order. getSquares calls getSpecialtyDetails, reads each module's
 * averageScore and grades it with addState.
 */
package com.brilario.progress;

import com.brilario.progress.ProgressSpecialty.SquareState;
import com.brilario.utils.JSONRequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialtyUtils {

	protected JSONArray getSpecialtyDetails(String specialtyUid) throws JSONException {
		String request = "{\"target\":\"progress\", \"getSpecialtyDetails\":\""+specialtyUid+"\"}";

		JSONRequestHelper jsonHelper = new JSONRequestHelper(request);

		boolean success = jsonHelper.getDetailFromJson("progress", "specialtyDetails");
		if (!success) {
			// On failure getSquares treats this as no modules and stores an empty list.
			return null;
		}
		return jsonHelper.getJSONArray("modules");
	}

	public ProgressSpecialty getSquares(String specialityUid) {
		ProgressSpecialty pspecialty = new ProgressSpecialty(specialityUid);

		JSONObject module;
		int avgScore;
		ArrayList<SquareState> states = new ArrayList<SquareState>();
		try {
			JSONArray modulesArray = getSpecialtyDetails(specialityUid);
			int offset = 0;
			while (modulesArray != null && offset < modulesArray.length()) {

				module = modulesArray.getJSONObject(offset);
				avgScore = module.getInt("averageScore");
				addState(states, avgScore);
				offset++;
			}
			pspecialty.squares = states;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pspecialty;
	}

	private void addState(List<SquareState> states, int avgScore) {
		// Scores above zero are graded and zero or below means not tested. For example, 85 and 70
		// give PASSED, 69 gives FAILED and 0 gives NOT_TESTED.
		if (avgScore > 0) {
			states.add(isPassed(avgScore) ? SquareState.PASSED : SquareState.FAILED);
		} else {
			states.add(SquareState.NOT_TESTED);
		}
	}

	private boolean isPassed(int score) {
		return score >= 70 ? true : false;
	}

}
