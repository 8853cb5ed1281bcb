/*
 * Counts whole days between two dates and drops partial days: 47 hours gives 1, and a second date
 * earlier than the first gives a negative count.
 */
package org.miletro.horizon.nms.audit.utill;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtill {
  private DateUtill() {
    throw new IllegalStateException("Date Utility class");
  }

  public static Long dateDiffInDays(Date firstDate, Date secondDate) {
    long duration = secondDate.getTime() - firstDate.getTime();
    return TimeUnit.MILLISECONDS.toDays(duration);
  }
}
