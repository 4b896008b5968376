/*
 * Tag carried by each StatisticsReport, set by CxStatisticsHelper for actions and errors.
 */
package com.quavavel.cxrate.statistics.cxrate;

// error types
public enum ReportTag {
  ERROR_PARSER, ERROR_HARDWARE, ERROR_UNHANDLED_EXCEPTION, ERROR_NULL_OBJECT, ERROR_WIDGET,
  // statistics types
  MAP, NAVIGATE, CALL, DISLIKE_REMOVE, LIKE_REMOVE, DISLIKE_ADD, LIKE_ADD, CURRENCY_REPORT;
}
