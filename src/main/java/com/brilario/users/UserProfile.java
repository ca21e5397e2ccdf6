/*
 * Keeps the signed-in user's profile in memory and moves it between JSON and fields. getProfile
 * asks the Brain message handler for the stored profile, and setInformations copies each present
 * key into fields. getProfileAsJson turns the fields back into JSON, which is used to save to
 * disk, to build the registration body and to push changes with setProfile. setProfile can follow
 * that push with a sync when the device is online. Specialty uids are kept in insertion order,
 * with the main specialty first, and their display names arrive asynchronously from the content
 * data source. Verification state and medical number are static, so every instance shares them.
 */
package com.brilario.users;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.appsee.Appsee;
import com.crashlytics.android.Crashlytics;
import com.brilario.G;
import com.brilario.MainApplication;
import com.brilario.R;
import com.brilario.brain.Brain;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.events.EventManager;
import com.brilario.languages.LanguageHelper;
import com.brilario.library.channels.LibraryChannel;
import com.brilario.tsdata.ContentDataSource;
import com.brilario.tsdata.IContentDataSource;
import com.brilario.tsdata.IContentDataSourceGetSpecialtyNamesForSpecialtyUidsCallback;
import com.brilario.tsutils.Preconditions;
import com.brilario.utils.AvatarDownloader;
import com.brilario.utils.Device;
import com.brilario.utils.FileManager;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.ProfessionHelper;
import com.brilario.utils.StageHelper;
import com.brilario.utils.Utils;
import com.brilario.utils.broadcastIntents.LocalBroadcastUtil;
import com.brilario.utils.tsLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile implements Comparable<UserProfile> {
	
	private static final String TAG = UserProfile.class.getSimpleName();
	/**
	 * Key read by setInformations and written by getProfileAsJson; getProfileRegistrationAsJson
	 * strips the same literal key again.
	 */
	private static final String PROFILE_LAST_UPDATED = "profile_updated";

	/**
	 * Static, so setVerificationState or resetData on any instance changes what every instance and
	 * getVerificationState report.
	 */
	private static UserVerificationState _verificationStatus = UserVerificationState.UNVERIFIED;
	/**
	 * Static like the verification state, and written by setVerificationInformation and
	 * setMedicalNumber.
	 */
	private static String _medicalNo = "";

	private String _localeApp = "";
	private String _lastName = "";
	private String _firstName = ""; 
	private String _email = "" ;
	private String _password = "";
	private String _residenceCountry = "" ;
	private int _hospital = 0 ;
	private int _stage = 0;
	private int _yearStudy = 0;
	private int _medicalSchool = 0 ;
	private int _medicalOccupation = 0 ;
	private int _percentComplete = 0;
	/**
	 * -1 and 0 both mean no id: getProfileAsJson leaves QuickBloxID out for either value.
	 */
	private int _qbID=-1;
	private int _userId = 0 ;
	private int _avgScore = 0;
	private int _nbrPasses = 0; 
	/**
	 * Set after the first getInformationUser so the Brain query runs once per instance; resetData
	 * does not clear it.
	 */
	private boolean _load = false ;
	private boolean _eulaAgreed = false;
	private boolean _professionConfirmed = false;
	
	private List<Integer> _interests = new ArrayList<Integer>() ;
	
	private List<String> _groups = new ArrayList<String>();
	private List<String> _channelsSubscribed = new ArrayList<String>();
	/**
	 * Insertion order carries meaning: the first uid is the main specialty (getSpecialtyUid) and
	 * the rest are subspecialties. A repeated uid is stored once.
	 */
	private final Set<String> _specialtyUids = new LinkedHashSet<>();
	/**
	 * Filled by the asynchronous lookup in setSpecialtyUids and never trimmed by
	 * clearSpecialtyUids; only resetData empties it.
	 */
	private final Map<String, String> _specialtyNames = new HashMap<>();
	private UserProfession _professionCategory = UserProfession.USER_PROFESSION_NONE;
    private String slogan="";
	private String _refLinkToken = "";
	private String _profileLastUpdated = "0";

	/**
	 * Taken once when the object is built and used for every specialty-name lookup.
	 */
	private IContentDataSource _contentDataSource = ContentDataSource.getContentDataSource();

	@Override
	public int compareTo(@NonNull UserProfile another) {
		// Orders by first plus last name, ignoring case and outer spaces, so an empty first name
		// gives " Lee", which trims to "Lee". Two users with the same name compare as 0 even when
		// their ids differ.
		return this.getFullName().trim().compareToIgnoreCase(another.getFullName().trim());
	}
	
	@Override
	public boolean equals (Object object)
	{
		boolean result = false;
		if ((object == null) || (object.getClass() != this.getClass())) {
			result = false;
		}
		else  
		{
			UserProfile user = (UserProfile) object;
			// Identity is the user id alone, which matches hashCode, so profiles that differ only
			// in other fields are equal.
			if (_userId == user._userId) {
			result = true;
			}	
		}
		return result;
	}
	
	@Override
	public int hashCode() {
		return _userId;
	}

	public void createUserFolder(){
		// Same root/userdata/<id> layout that saveProfileToDisk and passUserInfoToBrain use.
		String path = FileManager.getRootFilesDir() + "/userdata/"+ _userId;
		File usp = FileManager.newFile(path);
			if(!usp.exists()){
				usp.mkdirs();
		}
	}
	
	public void saveProfileToDisk(){
		String path = FileManager.getRootFilesDir()+"/userdata/"+ _userId ;
		// Writes the plain profile JSON, which carries no email, password or interests; those
		// appear only in getProfileRegistrationAsJson.
		Utils.writeTextFile(getProfileAsJson().toString(), path, "profile.json");
	}
	
	public String getProfessionAndStageString(){
		// Only the two resident categories append the stage name after the profession name; every
		// other category returns the profession name alone.
		return (_professionCategory == UserProfession.USER_PROFESSION_RESIDENT_SURGEON || _professionCategory == UserProfession.USER_PROFESSION_RESIDENT_PHYSICIAN ) ? ProfessionHelper.getInstance().getFullNameById(_professionCategory) + " " +  StageHelper.getInstance().getById(_stage) : ProfessionHelper.getInstance().getFullNameById(_professionCategory);
	}
	
	
	@SuppressWarnings("nls")
	public void getInformationUser() {
		if (!_load) {
			tsLog.d("", "getInformationUser");
				getProfile();
				_load = true ;
		}
	}

	@SuppressWarnings("nls")
	public JSONObject getProfile() {
		// The reply must hold a "profile" object. If parsing the reply fails, null is returned. If
		// setInformations throws partway, the fields set so far stay changed and the parsed object
		// is still returned.
		String suggestedJson = Brain.processMessage("{\"target\":\"profile\", \"action\":\"getProfile\"}");

		JSONObject obj = null;
		try {
			obj = new JSONObject(suggestedJson).getJSONObject("profile");
			tsLog.d(TAG, "getProfile, from CPP : " + obj.toString());
			setInformations(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	@SuppressWarnings("nls")
	public void setInformationsCommunity(JSONObject obj) throws JSONException
	{
		// Applies only name, picture, profession, stage and groups, and leaves every other field
		// as it was. isNull is true for a missing key as well as for JSON null, so absent keys are
		// skipped.
		if(!obj.isNull("first_name")) {
			this.setFirstName(obj.getString("first_name"));                            
		}	
		if (obj.has("picture_url") && !obj.isNull("picture_url")) {
		    // Uses the id already on this object, because this method never reads "id" from the
		    // JSON.
		    new AvatarDownloader(_userId, obj.getString("picture_url"));
		}
		if(!obj.isNull("last_name"))
		{
			_lastName = obj.getString("last_name");
		}
		if(!obj.isNull("profession_category")) {
		    int prof = obj.getInt("profession_category");
		    _professionCategory = UserProfession.valueOf(prof);
		}
		if(!obj.isNull("stage"))
		{
			int stage = obj.getInt("stage");
			_stage = stage;
		}
		if(!obj.isNull("distribution_groups"))
		{
			_groups.clear();
			JSONArray groups = obj.getJSONArray("distribution_groups");
			for (int i = 0; i < groups.length(); i++) {
				_groups.add(groups.getString(i));
			}
		}
	}

    @SuppressWarnings({"nls", "PMD.NPathComplexity", "PMD.NcssMethodCount", "unchecked", "rawtypes"})
    public void setInformations(JSONObject obj) throws JSONException{
		// Keys absent or null in the JSON leave the matching field unchanged, so a partial object
		// merges into the current profile.
		tsLog.i(TAG, "setInformations(): enter, json objects found. [" + obj.toString() + "]");

		if (!obj.isNull("id")) {
			// Read first so the avatar download near the end is filed under the new id.
			setUserId(obj.getInt("id"));
		}

        if (!obj.isNull("app_locale")) {
            setLocaleApp(obj.getString("app_locale"));
        }

        if(!obj.isNull("first_name")) {
            setFirstName(obj.getString("first_name"));
        }
        if(!obj.isNull("last_name")) {
            _lastName = obj.getString("last_name");
        }
        if(!obj.isNull("email")) {
            _email = obj.getString("email");
        }
        if(!obj.isNull("residence_country")) {
            _residenceCountry  = obj.getString("residence_country");
        }

        if (!obj.isNull("profession_category")) {
            int prof = obj.getInt("profession_category");
            _professionCategory = UserProfession.valueOf(prof);
        }

        if (!obj.isNull("profession_confirmed")) {
            _professionConfirmed = obj.getBoolean("profession_confirmed");
        }

        if (!obj.isNull("stage"))
        {
            int stage = obj.getInt("stage");
            _stage = stage;
        }

        if (!obj.isNull("year_of_study")) {
            _yearStudy  = obj.getInt("year_of_study");
        }
        if(!obj.isNull("medical_school")) {
            _medicalSchool  = obj.getInt("medical_school");
        }
        if (!obj.isNull("medical_occupation")) {
            _medicalOccupation = obj.getInt("medical_occupation");
        }
        if (!obj.isNull("hospital")) {
            _hospital = obj.getInt("hospital");
        }

        if (!obj.isNull("percentComplete")) {
            _percentComplete = obj.getInt("percentComplete");
        }

        if (!obj.isNull("globalAverageScore")) {
            _avgScore = obj.getInt("globalAverageScore");
        }

        if (!obj.isNull("globalNumPasses")) {
            _nbrPasses = obj.getInt("globalNumPasses");
        }

        if (!obj.isNull("ref")) {
            _refLinkToken = obj.getString("ref");
        }

        // Writes the shared static verification fields, not per-instance state.
        setVerificationInformation(obj);

        // "subSpecialties" is read only when "specialty" is present. For example, specialty "a"
        // with subSpecialties ["b","c"] yields uids [a, b, c]; their names load later.
        if (!obj.isNull("specialty")) {
			ArrayList<String> specialties = new ArrayList<>();
			specialties.add(obj.getString("specialty"));
			if (!obj.isNull("subSpecialties")) {
				JSONArray sub_specialties = obj.getJSONArray("subSpecialties");
				for (int i = 0; i < sub_specialties.length(); i++) {
					specialties.add(sub_specialties.getString(i));
				}
			}

            setSpecialtyUids(specialties);
        }

		// Each list is replaced only when its key is present; an absent key keeps the previous
		// contents.
		if (!obj.isNull("interests")) {
			_interests.clear();
			JSONArray interests = obj.getJSONArray("interests");
			for (int i = 0; i < interests.length(); i++) {
				_interests.add(interests.getInt(i));
			}
		}

		if (!obj.isNull("distribution_groups")) {
			_groups.clear();
			JSONArray groups = obj.getJSONArray("distribution_groups");
			for (int i = 0; i < groups.length(); i++) {
				_groups.add(groups.getString(i));
			}
		}

		if (!obj.isNull("channels")) {
			_channelsSubscribed.clear();
			JSONArray channels = obj.getJSONArray("channels");
			for (int i = 0; i < channels.length(); i++) {
				_channelsSubscribed.add(channels.getString(i));
			}
		}

        if (obj.has("key_values") && obj.isNull("key_values") == false) {
            JSONObject key_values = obj.getJSONObject("key_values");
            // getProfileAsJson writes this id as a string; getInt also accepts a numeric string,
            // so the value round-trips.
            if(key_values.isNull("QuickBloxID")== false)
                this._qbID = key_values.getInt("QuickBloxID");
            if(key_values.isNull("slogan")== false)
                this.slogan = key_values.getString("slogan");
        }

        if (obj.has("picture_url") && !obj.isNull("picture_url")) {
		    new AvatarDownloader(_userId, obj.getString("picture_url"));
		}

        if (!obj.isNull(PROFILE_LAST_UPDATED)) {
            // Kept as an opaque string and written back unchanged by getProfileAsJson.
            _profileLastUpdated = obj.getString(PROFILE_LAST_UPDATED);
        }

		tsLog.i(TAG, "setInformations(): exit");
	}

	@SuppressWarnings("nls")
	private static void setVerificationInformation(JSONObject obj) throws JSONException {
		//if there is medical verification info
		if (!(obj.isNull("verified_status")))
		{
			// Status 0 maps to pending, 1 to verified and 2 to unverified; any other number leaves
			// the current state untouched.
			int status = obj.getInt("verified_status");			
			setVerificationStatus(status);
		}
				
		if (!obj.isNull("medical_no")) {
			_medicalNo = obj.getString("medical_no");
		}
	}
			
	private static void setVerificationStatus(int verified) {
		if (verified == 0) {
			_verificationStatus = UserVerificationState.PENDING;
		}
		else if (verified == 1) {
			_verificationStatus = UserVerificationState.VERIFIED;
		}
		else if (verified == 2) {
			_verificationStatus = UserVerificationState.UNVERIFIED;
		}
	}
	
    @SuppressWarnings("nls")
	public JSONObject getProfileRegistrationAsJson(){
    	// Starts from the plain profile, then adds interests, the EULA flag and any non-empty
    	// referral token, email and password, and drops the update timestamp.
    	JSONObject profileJson = getProfileAsJson();
    	try {
			profileJson.put("interests", getInterestsAsJsonArray());
			profileJson.remove("profile_updated");
			if( _refLinkToken != null && !_refLinkToken.equals(""))
				profileJson.put("ref", _refLinkToken);
			if( _email != null && !_email.equals(""))
				profileJson.put("email", _email);
			if( _password != null && !_password.equals(""))
				profileJson.put("password", _password);
			profileJson.put("eula_agreed", _eulaAgreed);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return profileJson;
    }

    @SuppressWarnings({"nls"})
    private JSONObject getProfileAsJson(){
    	JSONObject profileJson = new JSONObject();
    	try {

			if (!_firstName.equals("")) {
				profileJson.put("first_name", _firstName);
			}

			if (!"".equals(_lastName)) {
				profileJson.put("last_name", _lastName);
			}

			profileJson.put("locale_code", getLocaleCode());

			// "specialty" is null when no uid is set, while "subSpecialties" is always an array,
			// possibly empty.
			profileJson.put("specialty", _specialtyUids.isEmpty() ? JSONObject.NULL : getSpecialtyUid());
			profileJson.put("subSpecialties", getSubSpecialtiesAsJson());
			profileJson.put("distribution_groups", getGroupsAsJsonArray());

			profileJson.put("stage", (_stage != 0) ? _stage : JSONObject.NULL);

			profileJson.put("profession_category", (_professionCategory != UserProfession.USER_PROFESSION_NONE) ? _professionCategory.getTag() : JSONObject.NULL);

			profileJson.put("medical_occupation", (_medicalOccupation != 0) ? _medicalOccupation : JSONObject.NULL);

			profileJson.put("medical_school", (_medicalSchool != 0 ) ? _medicalSchool : JSONObject.NULL );

			profileJson.put("year_of_study", (_yearStudy != 0 ) ? _yearStudy : JSONObject.NULL );

			profileJson.put("hospital", (_hospital != 0 ) ? _hospital : JSONObject.NULL);

			if (_medicalNo != null && !"".equals(_medicalNo)) {
				profileJson.put("medical_no", _medicalNo);
			}

			// Side effect: an empty app locale is filled from the device language, so building the
			// JSON can change this profile.
			if (_localeApp == null || "".equals(_localeApp)) {
				setLocaleApp(LanguageHelper.getSupportedAppLocale(Locale.getDefault().getLanguage()));
			}
			profileJson.put("app_locale", _localeApp);
			profileJson.put("channels", getChannelsAsJsonArray());

			if (!"".equals(_residenceCountry)) {
				profileJson.put("residence_country", _residenceCountry);
			}

            JSONObject key_values = new JSONObject();
            if(!(_qbID == -1 || _qbID == 0))
                key_values.put("QuickBloxID", String.valueOf(_qbID));
            // The slogan is always written, even when empty.
            key_values.put("slogan", slogan);
            profileJson.put("key_values", key_values);

            profileJson.put(PROFILE_LAST_UPDATED, _profileLastUpdated);
        }
        catch (JSONException e){
    		e.printStackTrace();
    	}
    	return profileJson;
    }

	@SuppressWarnings({"nls"})
	public void storeInfoFromJson(JSONObject jsonObj) {
		try {
			if (jsonObj.has("access_token")) {
				PersonDetails.setAuthToken(jsonObj.getString("access_token"), MainApplication.getInstance());
			}

			if (jsonObj.has("user_id")) {
				PersonDetails.setUserId(jsonObj.getInt("user_id"), MainApplication.getInstance());
			}
			if (jsonObj.has("user")) {
				JSONObject ju = jsonObj.getJSONObject("user");
				setInformations(ju);
				setVerificationInformation(ju);
			}

		} catch (JSONException e) {
            tsLog.e(TAG, e.getMessage());
		}

		PersonDetails.save();
		passUserInfoToBrain(false, getProfileAsJson().toString());
	}
 
    public void passUserInfoToBrain(boolean isAppLaunch, String profileData) {
    	// Set user information on CPP.
    	// Uid == 0 indicates we have no user logged in.
    	int uid = PersonDetails.getUserId();
    	// No logged-in user maps to the guest id -1, so the folder becomes userdata/-1/ and Brain,
    	// Crashlytics and Appsee all receive -1.
    	if (uid == 0) uid = -1; // "Guest" ID.
    	
    	String path = FileManager.getRootFilesDir() + "/userdata/"+ Integer.toString(uid) + "/";
    	File usp = FileManager.newFile(path);
    	usp.mkdirs();
    	// Built by hand: the email is escaped with JSONObject.quote, but profileData is spliced in
    	// raw and must already be valid JSON. For uid 42 on launch the result is
    	// {"target":"user","uid":42, "email":"…", "isAppLaunch":true}.
    	String json = "{\"target\":\"user\",\"uid\":" + Integer.toString(uid);
    	
    	if (getEmail() != null) {
    		json += ", \"email\":" + JSONObject.quote(getEmail());
    	} 
    	
    	if (isAppLaunch) {
    		json += ", \"isAppLaunch\":true";
    	}
    	if (profileData != null) {
    		json += ", \"setProfile\":" + profileData;
    	}

        Brain.processMessageRespond(json + "}");

        switch (G.Config.crashReporter) {
            case CRASHLYTICS:
                Crashlytics.setUserIdentifier(Integer.toString(uid));
                break;
            default:
                break;
        }

        if(!G.Config.disableAppsee){
            Appsee.setUserId(Integer.toString(uid));
        }
    }

	@SuppressWarnings("nls")
	public void setProfile(boolean thenSync) {
    	JSONObject profileJson = getProfileAsJson();
    	tsLog.e("setProfile", profileJson.toString());

        setProfile(profileJson, thenSync);
    } 
    
    @SuppressWarnings("nls")
	public static void setProfile(JSONObject profileJson, boolean thenSync) {
    	
        String msg = "{\"target\":\"profile\", \"setProfile\":" + profileJson.toString() + "}";
        tsLog.d(TAG, "setProfile to CPP: " + msg);
		Brain.processMessageRespond(msg);
		 
		// The profile always goes to Brain; syncProfile is asked for only when thenSync is true
		// and HTTPManager reports a connection.
		if (HTTPManager.isConnected() && thenSync) {
			syncProfile();
		}
    }
    
	public boolean isSpecialist(){
		return _professionCategory == UserProfession.USER_PROFESSION_ATTENDING_SURGEON || _professionCategory == UserProfession.USER_PROFESSION_ATTENDING_PHYSICIAN;
	}

    public boolean isTrainee(){
        return _professionCategory == UserProfession.USER_PROFESSION_RESIDENT_SURGEON || _professionCategory == UserProfession.USER_PROFESSION_RESIDENT_PHYSICIAN;
    }

    public boolean isHLPro(){
        return _professionCategory == UserProfession.USER_PROFESSION_HEALTHCARE_PRO;
    }

    public boolean isMedStudent(){
        return _professionCategory == UserProfession.USER_PROFESSION_MEDICAL_STUDENT;
    }

    public boolean isNonMedic(){
        return _professionCategory == UserProfession.USER_PROFESSION_NON_MED;
    }

	/**
	 * Joins names in uid order with ", ". A uid whose name has not arrived yet appends "null"; for
	 * example, uids [a, b] with only a named X give "X, null".
	 */
	public String getSpecialtiesInLine() {
		StringBuilder specialtiesInLineBuilder = new StringBuilder();

        int index = 0;
        int size = _specialtyUids.size() - 1;
		for (String specialtyUid : _specialtyUids) {
            if (index < size) {
                specialtiesInLineBuilder.append(_specialtyNames.get(specialtyUid)).append(", ");
            } else {
                specialtiesInLineBuilder.append(_specialtyNames.get(specialtyUid));
            }
            index++;
		}

		return  specialtiesInLineBuilder.toString();
	}

	public boolean isChannelSubscribed(LibraryChannel channel){
		for (int i = 0; i< _channelsSubscribed.size(); i++){
			// Matches the channel codename exactly, case included.
			if (_channelsSubscribed.get(i).equals(channel.getCodename())){
				return true;
			}
		}
		return false;
	}

	public void subscribedChannel(LibraryChannel channel, String eventId){
		JSONObject jo=new JSONObject();
		try {
			jo.put("button_name", "ChannelSubscribe");
			jo.put("codename", channel.getCodename());
			jo.put("page_id", eventId);
			EventManager.getInstance().logEvent("ButtonPressed", jo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Toast toast = Toast.makeText(MainApplication.getInstance(), R.string.channelSubscribed, Toast.LENGTH_LONG);
		toast.show();
		// The codename is appended without a duplicate check, so subscribing twice stores it
		// twice. setProfile(true) then pushes the change and syncs when online.
		_channelsSubscribed.add(channel.getCodename());
		setProfile(true);
	}

	public void unsubscribeChannel(LibraryChannel channel, String eventId){
		JSONObject jo=new JSONObject();
		try {
			jo.put("button_name", "ChannelUnsubscribe");
			jo.put("codename", channel.getCodename());
			jo.put("page_id", eventId);
			EventManager.getInstance().logEvent("ButtonPressed", jo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Toast toast = Toast.makeText(MainApplication.getInstance(), R.string.channelUnsubscribe, Toast.LENGTH_LONG);
		toast.show();
		// List.remove(Object) drops only the first matching codename.
		_channelsSubscribed.remove(channel.getCodename());
		setProfile(true);
	}

	public void updateRailMenu(){
		LocalBroadcastUtil.sendRefreshRailMenuIntent();
	}

	public void configureFromUserGroups() {
		// Turned off first, so leaving the group disables file logging on the next call. The match
		// here is case-sensitive, unlike isUserInGroup.
		tsLog.setDebugLogToFile(false);
		for (int i = 0; i< _groups.size(); i++) {
			if (_groups.get(i).equals("DebugUploadLogs") ) {
				tsLog.setDebugLogToFile(true);
			}
		}
	}
	
	public boolean isUserInGroup(String groupStr) {
		for (String group : _groups) {
			if (group.equalsIgnoreCase(groupStr)) {
				return true;
			}
		}
		
		return false;
	}
	
	private static void syncProfile() {
        Brain.processMessageRespond("{\"target\":\"profile\", \"action\":\"syncProfile\"}");
    }

    /**
     * Clears name, profession, study and verification data, specialties, interests and groups.
     * Channels, password, app locale, user id, QuickBlox id, slogan, the EULA flag and the load
     * flag are left as they are.
     */
    public void resetData() { 	
		//Clear all you static and app-wide variables here
    	PersonDetails.resetData(MainApplication.getInstance());
		_firstName = "";
		_lastName = "";
		_residenceCountry = "";
		_professionCategory = UserProfession.USER_PROFESSION_NONE;
		_stage = 0;
		// Static, so this reset is visible to every instance.
		_verificationStatus = UserVerificationState.UNVERIFIED;
		_yearStudy = 0;
		_medicalSchool = 0;
		_medicalOccupation = 0;
		_hospital = 0;
		_percentComplete = 0;
		_email = "";
		_interests.clear();
		_specialtyUids.clear();
		_specialtyNames.clear();
		_groups.clear();
		_medicalNo = "";
		_refLinkToken = "";
	}
    
    private JSONArray getChannelsAsJsonArray(){
    	JSONArray ja= new JSONArray();
    	for(String channel : _channelsSubscribed){
    		ja.put(channel);
    	}
    	return ja;
    }
    
	@SuppressWarnings("nls")
	public JSONArray getInterestsAsJsonArray(){
      	JSONArray ja= new JSONArray();
		for(int interest : _interests){
    		ja.put(interest);
		}
		return ja;
	}
	
	public JSONArray getGroupsAsJsonArray() {
		JSONArray ja = new JSONArray();
		
		for (String g : _groups) {
			ja.put(g);
		}
		return ja;
	}
	
	public boolean isVerified() {
		return _verificationStatus == UserVerificationState.VERIFIED;
	}
	
	public void cleanInterests(){
		_interests.clear();
	}

	@Nullable
	public String getSpecialtyName(@NonNull String specialtyUid) {
		return _specialtyNames.get(specialtyUid);
	}

	public List<String> getSpecialtyNames() {
		// The copy keeps insertion order, so the names come back main specialty first.
		List<String> specialtyUids = new ArrayList<>(_specialtyUids);
		return getSpecialtyNames(specialtyUids);
	}

	public List<String> getSpecialtyNames(List<String> targetUidsList) {
		// Returns an empty list while no names have loaded, even if uids exist. Otherwise each
		// target uid needs a name, and the count is checked against the whole uid set, so a target
		// list of a different size fails that check.
		if (_specialtyNames.isEmpty()) {
			return Collections.emptyList();
		}

		List<String> specialtyNames = new ArrayList<>();
		for (String specialtyUid : targetUidsList) {
			String s = _specialtyNames.get(specialtyUid);
			Preconditions.checkNotNull(s, "No specialty name!");
			specialtyNames.add(s);
		}

		Preconditions.checkCondition(specialtyNames.size() == _specialtyUids.size(), IllegalStateException.class, "Missing specialty names!");

		return specialtyNames;
	}

	public List<String> getSpecialtyUids() {
		return new ArrayList<>(_specialtyUids);
	}

	public void clearSubSpecialtyUids() {
		// Keeps only the main specialty uid. The names map keeps all its entries, because the main
		// name is put back under the same key.
		synchronized (_specialtyUids) {
			if (!_specialtyUids.isEmpty()) {
				String specialtyUid = getSpecialtyUid();
				_specialtyUids.clear();
				_specialtyUids.add(specialtyUid);
				synchronized (_specialtyNames) {
					if (!_specialtyNames.isEmpty()) {
						String specialtyName = _specialtyNames.get(specialtyUid);
						_specialtyNames.put(specialtyUid, specialtyName);
					}
				}
			}
		}
	}

	public void clearSpecialtyUids() {
		_specialtyUids.clear();
	}

	public void clearAndSetSpecialty(@NonNull String specialtyUid, @NonNull String specialtyName) {
		clearSpecialtyUids();
		_specialtyUids.add(specialtyUid);
		_specialtyNames.put(specialtyUid, specialtyName);
	}

	@NonNull
	public String getSpecialtyUid() {
		// The first uid in insertion order, or "" when none is set.
		return !_specialtyUids.isEmpty() ? _specialtyUids.iterator().next() : "";
	}

	public List<String> getSubSpecialyUids() {
		if (_specialtyUids.size() <= 1) {
			return Collections.emptyList();
		}

		List<String> result = new ArrayList<>(_specialtyUids);
		// remove(int) drops index 0, the main specialty, so [a, b, c] becomes [b, c].
		result.remove(0);
		return result;
	}

	public JSONArray getSubSpecialtiesAsJson() {
		JSONArray jsonArray = new JSONArray();

		// Each call to getSubSpecialyUids builds a fresh copy, so this loop copies the set twice.
		if (!getSubSpecialyUids().isEmpty()) {
			for (String subSpecialty: getSubSpecialyUids()) {
				jsonArray.put(subSpecialty);
			}
		}

		return jsonArray;
	}

	public void setSpecialtyUids(@NonNull List<String> specialtyUids) {
		Runnable emptyRunnable = new Runnable() {
			@Override
			public void run() {
				// do nothing
			}
		};

		setSpecialtyUids(specialtyUids, emptyRunnable);
	}

	public void setSpecialtyUids(@NonNull List<String> specialtyUids, @NonNull final Runnable runnable) {
		// Uids are replaced at once, while names only merge into the map when the callback fires;
		// older names stay. The runnable runs only from that callback, and never for an empty
		// list.
		_specialtyUids.clear();
		_specialtyUids.addAll(specialtyUids);

		if (!_specialtyUids.isEmpty()) {
			// Passes a copy of the uids, so later edits to the set do not change this request.
			_contentDataSource.getSpecialtyNamesForSpecialtyUids(getSpecialtyUids(), new IContentDataSourceGetSpecialtyNamesForSpecialtyUidsCallback() {
				@Override
				public void onResult(@NonNull Map<String, String> specialties) {
					_specialtyNames.putAll(specialties);
					runnable.run();
				}
			});
		}
	}

	public static UserVerificationState getVerificationState() {
		return _verificationStatus;
	}
	
	public String getFirstName() {
		return _firstName;
	}

	public String getLastName() {
		return _lastName;
	}
	
	public String getFullName() {
		return _firstName + " " + _lastName;
	}
	
	public String getEmail() {
		return _email;
	}
	
	public String getPassword(){
		return _password;
	}
	
	public String getLocaleApp() {
		return _localeApp;
	}

	public String getLocaleCode(){
		return Device.getLocaleString();
	}

	public String getResidenceCountry() {
		return _residenceCountry;
	}

	public int getHospital() {
		return _hospital;
	}

	public List<Integer> getInterests() {
		// Returns the live list, so changes made by the caller change the profile.
		return _interests;
	}
	
	public int getStage() {
		return _stage;
	}

	public int getYearStudy() {
		return _yearStudy;
	}

	public int getMedicalSchool() {
		return _medicalSchool;
	}

	public int getMedicalOccupation() {
		return _medicalOccupation;
	}

	public int getPercentComplete() {
		return _percentComplete;
	}

	public int getUserId() {
		return _userId;
	}
	
	public UserProfession getProfessionCategory() {
		return _professionCategory;
	}
	
	public ArrayList<String> getGroups(){
		// The cast holds because _groups is created as an ArrayList and never reassigned; the live
		// list is returned.
		return (ArrayList<String>) _groups;
	}
	
	public static void setMedicalNumber(String medicalNo) {
		_medicalNo = medicalNo;
	}

	/**
	 * Instance setter that writes the static state shared by every profile.
	 */
	public void setVerificationState(UserVerificationState verificationStatus) {
		_verificationStatus = verificationStatus;
	}
	
	public void setPercentComplete(int percentComplete) {
		_percentComplete = percentComplete;
	}

	public void setAvgScore(int avgScore) {
		_avgScore = avgScore;
	}

	public void setNbrPasses(int nbrPasses) {
		_nbrPasses = nbrPasses;
	}

	public void setFirstName (String name){
		_firstName = name;
	}

	public void setLastName (String lname){
		_lastName = lname;
	}

	public void setHospital (int hosp){
		_hospital = hosp;
	}
	
	public void setInterests (ArrayList<Integer> interestsList){
		// Stores the caller's list itself, so later changes to that list show up in the profile.
		_interests = interestsList;
	}
	
	public void setResidenceCountry (String residenceCountry){
		_residenceCountry = residenceCountry;
	}

	public void setProfessionCategory (UserProfession my_prof_cat){
		_professionCategory = my_prof_cat;
	}
	
	public void setProfessionConfirmed(){
		_professionConfirmed = true;
	}

	public void setStage (int st){
		_stage = st;
	}

	public void setYearStudy (int year){
		_yearStudy = year;
	}

	public void setMedicalSchool (int school){
		_medicalSchool = school;
	}

	public void setMedicalOccupation (int occ){
		_medicalOccupation = occ;
	}
	
	public void setEulaAgreed(boolean agree){
		_eulaAgreed = agree;
	}
		
	public void setPassword(String password){
		this._password = password;
	}
	
	public void setEmail(String email){
		this._email = email;
	}

	public void setRefLinkToken(String link){
		this._refLinkToken = link;
	}

	public void setLocaleApp(String localApp){
		this._localeApp = localApp;
	}

	public void setUserId(int userId) {
		_userId = userId;
	}
}
