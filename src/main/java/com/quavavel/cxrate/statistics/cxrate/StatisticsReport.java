/*
 * Holds one report: its creation time, an optional version and preferences dump, a tag and its
 * text. All of these are set once in the constructor.
 */
package com.quavavel.cxrate.statistics.cxrate;

public class StatisticsReport {

  private static final String logTag = StatisticsReport.class.getSimpleName();

  // for statistics objects are identical if time identical
  // also means one element for one time
  private long time;

  // for errors
  private String cxVersion;
  private String prefs;

  private ReportTag tag;

  private String report;

  public StatisticsReport(long time, String cxVersion, String prefs, ReportTag tag, String report) {
    this.time = time;
    this.cxVersion = cxVersion;
    this.prefs = prefs;
    this.tag = tag;
    this.report = report;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof StatisticsReport) {
      // Only time is compared, so two reports made in the same millisecond are equal even if their
      // tags or text differ.
      return ((StatisticsReport) o).time == this.time;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hashes the decimal text of time, so equal times give equal hashes, matching equals; for
    // example, time 1000 hashes like "1000".
    return new StringBuilder().append(time).toString().hashCode();
  }

  public long getTime() {
    return time;
  }

  @Override
  public String toString() {
    // Shows only the time, for example "time:1000".
    return new StringBuilder().append("time:").append(time).toString();
  }

  public String getCxVersion() {
    return cxVersion;
  }

  public String getPrefs() {
    return prefs;
  }

  public String getReport() {
    return report;
  }

  public ReportTag getTag() {
    return tag;
  }
  
}
