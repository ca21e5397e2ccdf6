/*
 * Downloads one distribution group by codename and passes the response to
 * DistributionGroup.initByJSON, asking it to request out-of-date member profiles. Creating the
 * object is enough to start the request, because the constructor queues it with HTTPManager. On
 * success or error, the caller's onFinishUserLoaded runs, unless no callback was given.
 */
package com.brilario.users;

import com.brilario.G;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  This class is in charge of downloading a Distribution Group from the API and parse it.
 */
public class DistributionGroupHTTPObject extends HTTPObject
{
    private UserManager.OnDataLoadCallback onDataLoadCallback;

    public DistributionGroupHTTPObject(String groupCodename, UserManager.OnDataLoadCallback onDataLoadCallback)
    {
        this.onDataLoadCallback=onDataLoadCallback;
        HTTPManager downloadManager = HTTPManager.getInstance();

        //Properties for the HTTP Request
        setCallBackThread(HTTPManager.CallBackThread.BOTH);
        setRequestType(HTTPManager.RequestType.GET);
        setDownloadPriority(HTTPManager.DownloadPriority.HIGH_PRIORITY);
        setURL(G.Urls.DISTRIBUTION_GROUP + groupCodename);
        setAuthToken(PersonDetails.getAuthToken());


        //Add the download in the main downloadManager
        downloadManager.addDownload(this);
    }

    public void responseSuccess()
    {
        super.responseSuccess();

        tsLog.i(TAG,"CommunityDistrib : " + this.getText());

        try
        {
            JSONObject distributionJSON = new JSONObject(this.getText());
            // Member profiles load on a background thread started inside initByJSON, so they may
            // not be complete when the callback below fires.
            new DistributionGroup().initByJSON(distributionJSON, DistributionGroup.YES_REQUEST_OUT_OF_DATE_USER_PROFILES);

        }
        catch (JSONException e)
        {
            // A body that is not valid JSON is only printed, and the callback below still runs.
            e.printStackTrace();
        }

        if(onDataLoadCallback!=null)
            onDataLoadCallback.onFinishUserLoaded();
    }

    public void responseError(int statusCode)
    {
        super.responseError(statusCode);

        if(onDataLoadCallback!=null)
            onDataLoadCallback.onFinishUserLoaded();
    }

}
