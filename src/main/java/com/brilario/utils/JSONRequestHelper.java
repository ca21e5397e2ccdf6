package com.brilario.utils;

import com.brilario.brain.Brain;
import com.brilario.tsutils.Preconditions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper to facilitate making JSON requests into the brain and processing them.
 */
public class JSONRequestHelper {

    public static final String TAG = "JSONRequestHelper";

    /**
     * Specific selection of brain state to be used when creating the helper and
     * which will drive the process of processing the results.
     */
    public enum stateBrain {
        STANDARD, RESPOND
    }

    /** Raw {@link String} serialized JSON request. */
    private final String _jsonRequest;
    /** Processed result for the loaded request. */
    private JSONObject _result;

    /**
     * Default constructor that will make the JSON request using the STANDARD
     * state.
     * 
     * @param request
     *            JSON request as string for which to get the wanted response
     *            selection.
     */
    public JSONRequestHelper(final String request) {
        this(request, stateBrain.STANDARD);
    }

    /**
     * Constructor that allows to select the {@link stateBrain} to be used for
     * building the response.
     * 
     * @param request
     *            JSON request as string for which to get the wanted response
     *            selection.
     * @param state
     *            Specific state to use to make the request.
     */
    public JSONRequestHelper(final String request, final stateBrain state) {

        // This stays null only when the default branch is taken.
        String tempJsonRequest = null;
        // Create the brain input from the processed request.
        switch (state) {
            case STANDARD:
                // The stored string is Brain's reply, not the request passed in.
                tempJsonRequest = Brain.processMessage(request);
                break;

            case RESPOND:
                tempJsonRequest = Brain.processMessageRespond(request);
                break;

            // Reached only for a state not listed above; tempJsonRequest is still null here, so
            // the checked condition is false.
            default:
                Preconditions.checkCondition(
                        tempJsonRequest != null,
                        IllegalStateException.class,
                        "unable to build request for state " + state);
                break;
        }

        _jsonRequest = tempJsonRequest;
    }

    /**
     * Select a specific sub-{@link JSONObject} from the whole request selecting
     * target data.
     * 
     * @param mainTarget
     *            Main target to select.
     * @param preciseTarget
     *            Precise sub-target of mainTarget. Can be {@code null} in which
     *            case will just return mainTarget result.
     * @return {@code True} if the reading process has succeeded, {@code false}
     *         otherwise.
     * @throws JSONException
     *             Thrown by internal API when issue getting the data.
     */
    public boolean getDetailFromJson(String mainTarget, String preciseTarget)
            throws JSONException {

        // Returns false only when Brain returned null; malformed JSON, or a mainTarget that is
        // missing or not an object, throws JSONException instead.
        if (getJsonRequest() == null) {
            return false;
        }

        // Start from the beginning.
        JSONObject mainObj = new JSONObject(getJsonRequest());
        // Then get data in depth.
        final JSONObject mainTargetResult = mainObj.getJSONObject(mainTarget);
        JSONObject result = mainTargetResult;
        // When preciseTarget is null, missing or JSON null, the mainTarget object itself becomes
        // the result.
        if (!mainTargetResult.isNull(preciseTarget) && preciseTarget != null) {
            result = mainTargetResult.getJSONObject(preciseTarget);
        }
        setResult(result);

        return true;
    }

    /**
     * Get JSON integer target data.
     * 
     * @param target
     *            Wanted target.
     * @return Target associated integer.
     * @throws JSONException
     *             Thrown by the internal API for JSON parsing if the target
     *             identifier is not part of the JSONObject.
     */
    public int getInt(String target) throws JSONException {

        // Needs an earlier successful getDetailFromJson. _result is null until then, and this
        // getter and the two below would throw NullPointerException.
        return _result.getInt(target);
    }

    /**
     * Get JSON array target data.
     * 
     * @param target
     *            Wanted target.
     * @return Target associated {@link JSONArray}.
     * @throws JSONException
     *             Thrown by the internal API if the target identifier is not
     *             part of the JSONObject.
     */
    public JSONArray getJSONArray(String target) throws JSONException {

        return _result.getJSONArray(target);
    }

    /**
     * Get JSON {@link String} target data.
     * 
     * @param target
     *            Wanted target.
     * @return Target associated {@link String}.
     * @throws JSONException
     *             Thrown if the target identifier is not part of the JSONObject.
     */
    public String getString(String target) throws JSONException {

        return _result.getString(target);
    }

    /**
     * Check if the wanted target data is {@code null} or not exists.
     * 
     * @param target
     *            Wanted target to check.
     * @return {@code True} if the target is not present, {@code false}
     *         otherwise.
     */
    public boolean isNull(String target) {

        // Also true before any result has been loaded.
        if (_result == null || _result.isNull(target)) {
            return true;
        }

        return false;
    }

    /*
     * Private getters & setters.
     */
    private void setResult(JSONObject result) {

        _result = result;
    }

    public JSONObject getResult() {

        return _result;
    }

    /**
     * @return Raw JSON request data as string
     */
    private String getJsonRequest() {

        return _jsonRequest;
    }
}
