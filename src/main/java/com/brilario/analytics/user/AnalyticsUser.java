/*
 * Holds an analytics user's id with profession, profession status and specialty lists, set once in
 * the constructor and read through getters.
 */
package com.brilario.analytics.user;

import java.util.List;

public final class AnalyticsUser {
  /**
   * Public and non-final, unlike the other fields, and read directly as user.id by the trackers.
   */
  public String id;
  private AnalyticsUserValue profession;
  private AnalyticsUserValue professionStatus;
  private List<AnalyticsUserValue> userSpecialties;
  private List<AnalyticsUserValue> userSubSpecialties;

  public AnalyticsUser(String id, AnalyticsUserValue profession,
                       AnalyticsUserValue professionStatus,
                       List<AnalyticsUserValue> userSpecialties,
                       List<AnalyticsUserValue> userSubSpecialties) {
    this.id = id;
    this.profession = profession;
    this.professionStatus = professionStatus;
    // The lists are stored as passed without copying, so later changes by the caller show through
    // the getters.
    this.userSpecialties = userSpecialties;
    this.userSubSpecialties = userSubSpecialties;
  }

  public String getId() {
    return id;
  }

  public AnalyticsUserValue getProfession() {
    return profession;
  }

  public AnalyticsUserValue getProfessionStatus() {
    return professionStatus;
  }

  public List<AnalyticsUserValue> getUserSpecialties() {
    return userSpecialties;
  }

  public List<AnalyticsUserValue> getUserSubSpecialties() {
    return userSubSpecialties;
  }
}
