/*
 * Starts the Adjust tracking library and sends its events. environmentSetup configures the library
 * for sandbox or production, then loads a key-to-token map from the adjust XML resource into the
 * shared static eventTokens. trackEvent and trackProfessionalCatEvent look up an AdjustEventId key
 * in that map and send the matching token. Because of this, environmentSetup or eventTokensSetup
 * must run before any event is tracked.
 */
package com.brilario.adjust;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.brilario.R;
import com.brilario.users.UserProfession;
import com.brilario.utils.ResourceUtils;
import com.brilario.utils.tsLog;

import java.util.HashMap;
import java.util.Map;

public class AdjustManager {

    /**
     * Maps each AdjustEventId key to its Adjust event token; it stays null until eventTokensSetup
     * runs, and each later call to that method replaces the whole map.
     */
    private static HashMap<String, String> eventTokens;
    private static final String appToken = "YOUR_ADJUST_APP_TOKEN";

    /**
     * Each constant pairs a numeric id with the key that trackEvent looks up in eventTokens, so a
     * key with no entry in the adjust XML resource yields a null token.
     */
    public enum AdjustEventId {
          attendingSurgeon(1, "attendingSurgeon")
        , traineeSurgeon(2, "traineeSurgeon")
        , student(3, "student")
        , healthcareProfessional(4, "healthcareProfessional")
        , nonMedic(5, "nonMedic")
        , attendingPhysician(5, "attendingPhysician")
        , traineePhysician(6, "traineePhysician")
        , inAppReferal(7, "inAppReferal")
        , share(8, "share");

        private int id;
        private String key;

        AdjustEventId(int id, String key) {
            this.id = id;
            this.key = key;
        } //AdjustEventId

        public String getKey(){
            return key;
        } //getKey

        public int getId() {
            return id;
        } //getId

        /**
         * Scans the constants in declaration order and returns the first one whose id matches; an
         * id with no match throws IllegalArgumentException.
         */
        public AdjustEventId getEvent(int id) {
            for (AdjustEventId adjustEventId : AdjustEventId.values()) {
                if (adjustEventId.getId() == id) {
                    return adjustEventId;
                }
            }
            throw new IllegalArgumentException("Invalid adjust event id: " + id);
        } //getEvent

    } //AdjustEventId

    public static void environmentSetup(Context context, boolean isDebug, boolean eventBuffering) {
        // A debug build reports to the sandbox environment and any other build reports to
        // production.
        String environment = (isDebug) ? ("sandbox") : ("production");

        AdjustConfig adjustConfig = new AdjustConfig(context, appToken, environment);
        adjustConfig.setEventBufferingEnabled(eventBuffering);

        Adjust.onCreate(adjustConfig);

        // Loading the tokens here means this one call readies both the library and the map that
        // trackEvent reads.
        eventTokensSetup(context);
    } //environmentSetup

    public static void eventTokensSetup(Context context) {
        // The cast needs the resource parser to return a HashMap at run time, otherwise it throws
        // ClassCastException.
        eventTokens = (HashMap<String, String>)ResourceUtils.getHashMapResource(context, R.xml.adjust);
    } //eventTokensSetup

    private static void printEventTokens() {
        String key, value;

        for (Map.Entry<String, String> eventToken : eventTokens.entrySet()) {
            key = eventToken.getKey();
            value = eventToken.getValue();
            tsLog.d ("adjust", "key: " + key + ", value: " + value);
        }
    } //printEventTokens

    public static void trackEvent(AdjustEventId eventId) {
        // Throws NullPointerException if eventTokens has not been loaded yet, and a key missing
        // from the map gives a null token.
        String eventToken = eventTokens.get(eventId.getKey());
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        Adjust.trackEvent(adjustEvent);
    } //trackEvent


    public static void trackProfessionalCatEvent(UserProfession catId) {

        AdjustEventId event;

        // A null catId throws NullPointerException at the switch; any profession not listed below
        // falls to default and is tracked as attendingSurgeon.
        switch (catId) {
            case USER_PROFESSION_RESIDENT_SURGEON:
                event = AdjustEventId.traineeSurgeon;
                break;
            case USER_PROFESSION_MEDICAL_STUDENT:
                event = AdjustEventId.student;
                break;
            case USER_PROFESSION_HEALTHCARE_PRO:
                event = AdjustEventId.healthcareProfessional;
                break;
            case USER_PROFESSION_NON_MED:
                event = AdjustEventId.nonMedic;
                break;
            case USER_PROFESSION_ATTENDING_PHYSICIAN:
                event = AdjustEventId.attendingPhysician;
                break;
            case USER_PROFESSION_RESIDENT_PHYSICIAN:
                event = AdjustEventId.traineePhysician;
                break;
            default:
                event = AdjustEventId.attendingSurgeon;
                break;
        }

        trackEvent(event);

    } //trackProfessionalCatEvent

} //AdjustManager
