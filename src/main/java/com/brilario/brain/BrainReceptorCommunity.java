/*
 * Handles the "community" section: every payload goes to CommunityManager.syncBoard, and when
 * noMorePages is true a last-page notification is posted to the community notification center on
 * the main thread.
 */
package com.brilario.brain;

import com.brilario.community.models.CommunityManager;
import com.brilario.notification.CommunityNotification;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BrainReceptorCommunity extends BrainReceptor {
  @Override
  public String getName() {
    return "community";
  }

  @Override
  public void processJSON(JSONObject jsonObj) {
    tsLog.d(null, "Community http response " + jsonObj.toString());
    try {
      CommunityManager.syncBoard(jsonObj);
      if (jsonObj.has("source") && jsonObj.has("downloaded_uuid")){
      }
      // isNull is also true for a missing key, so getBoolean only runs when noMorePages is
      // present; a non-boolean value throws and its stack trace is printed.
      if (!jsonObj.isNull("noMorePages") && jsonObj.getBoolean("noMorePages")) {
        final CommunityNotification communityNotification = new CommunityNotification();
        communityNotification.setNotification(CommunityNotification.COMMUNITY_NOTIFICATION.COMMUNITY_BOARD_LAST_PAGE);
        BackgroundTaskManager.getInstance().runOnMainThread(new Runnable() {
          @Override
          public void run() {
            CommunityManager.communityNotificationCenter.post(communityNotification);
          }
        });
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
