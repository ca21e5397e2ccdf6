package com.brilario.simulation;

import com.brilario.G;
import com.brilario.brain.Brain;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.library.Version;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.tsLog;

import org.json.JSONObject;

/**
 * ApproachResultsManager
 * <p>
 * Holds results state for an approach session and reports decisions and attempts.
 */

public class ApproachResultsManager {

    /**
     * Tag for debug logs
     */
    static String TAG = "ApproachResultsManager";

    /**
     * reference to the currently running version
     */
    public static Version version;

    /**
     * The score of the current attempt.
     */
    public static int score = 0;

    /**
     * The last version accessed
     */
    public static Version lastVersion;

    /**
     * Number of completed steps
     */
    public static int numCompletedSteps;

    /**
     * Maximum number of learnable steps
     */
    public static int maxLearnableSteps;

    /**
     * Maximum number of testable steps
     */
    public static int numTestableSteps;


    /**
     * Reset the Results Manager to default values
     **********************************************************************************************/
    public static void reset(Version v) {
        tsLog.i(TAG, "reset()");
        // Only the version is replaced. The score and step counts keep their values.
        version = v;
    }

    /**
     * registerCorrectDecision()
     * User has touched a correct Learn button
     **********************************************************************************************/
    public static void registerCorrectDecision(MessageProcessor messageJNI, String action) {
        tsLog.i(TAG, "registerCorrectDecision()");

        // JSONObject.quote adds the surrounding quotes and escapes any quotes or backslashes in
        // the action, so a"b becomes "a\"b".
        String messageIn =
                "{" +
                        "\"target\":" + "\"approach\"," +
                        "\"registerCorrectDecision\":" + JSONObject.quote(action) +
                        "}";

        messageJNI.processMessageRespond(messageIn);
    }


    /**
     * registerIncorrectDecision()
     * User has touched an incorrect Learn button.
     **********************************************************************************************/
    public static void registerIncorrectDecision(MessageProcessor messageJNI, String action) {
        tsLog.i(TAG, "registerIncorrectDecision()");

        // The message has the same shape as the correct-decision case, with the other key.
        String messageIn =
                "{" +
                        "\"target\":" + "\"approach\"," +
                        "\"registerIncorrectDecision\":" + JSONObject.quote(action) +
                        "}";
        messageJNI.processMessageRespond(messageIn);
    }

    /**
     * User has touched in correct Test Button area
     **********************************************************************************************/
    public static void registerCorrectSwipe() {
        tsLog.i(TAG, "registerCorrectSwipe()");
    }

    /**
     * User has touched an incorrect Test Button area
     **********************************************************************************************/
    public static void registerIncorrectSwipe() {
        tsLog.i(TAG, "registerIncorrectSwipe()");

    }


    /**
     * Sends attempts to the server
     *
     * @param jo Object representing attempt
     **********************************************************************************************/
    public static void syncAttempts(JSONObject jo) {

        // The constructor queues the request itself, so no reference needs to be kept.
        new AttemptHTTPObject(jo);

    }

    public static void registerApproachCompleted(String stepName, String endMode) {
        // Records the version that was running when the approach completed. The step name and end
        // mode are not used.
        lastVersion = version;
    }


    /*******************************************************************************************
     * Class to communicate completed steps in Approach to server
     ******************************************************************************************/
    static class AttemptHTTPObject extends HTTPObject {
        public AttemptHTTPObject(JSONObject jo) {
            tsLog.i(TAG,"Syncing attempts: " + jo.toString());
            HTTPManager httpman = HTTPManager.getInstance();
            // The response callback runs on the thread that issued the request.
            setCallBackThread(HTTPManager.CallBackThread.ORIGINALTHREAD);
            setRequestType(HTTPManager.RequestType.POST);
            setPostValuesAsJson(true);
            // The attempt object is sent as the JSON body of the POST.
            getPostValues().p = jo;
            setAuthToken(PersonDetails.getAuthToken());
            setDownloadPriority(HTTPManager.DownloadPriority.HIGH_PRIORITY);
            setURL(G.Urls.API_USER_ATTEMPTS_SYNC);

            httpman.addDownload(this);

        }

        @Override
        public void responseSuccess() {
            String response = getText();
            tsLog.i(TAG,"ORIGINALTHREADCALLBACK: " + response);
            // The response text is inserted unquoted, so the message parses only if the response
            // is itself valid JSON.
            String toMessageProcessor = "{\"target\":\"attempts\",\"syncAttemptsResponse\":"+response+"}";
            Brain.processMessageRespond(toMessageProcessor);
        }
    }

}
