/*
 * Name and numeric id pair for a user attribute; the no-argument constructor leaves both null, and
 * toString prints both quoted.
 */
package com.brilario.analytics.user;

public final class AnalyticsUserValue {
  private String name;
  private Integer id;

  public AnalyticsUserValue() {
  }

  public AnalyticsUserValue(String name, Integer id) {
    this.name = name;
    this.id = id;
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return "UserValue { name = '" + this.name + "',  id = '" + this.id + "'}";
  }
}
