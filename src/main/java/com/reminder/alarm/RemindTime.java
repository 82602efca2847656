/*
 * Immutable reminder time of day: an id plus 24-hour hour, minute and second, as read by
 * RemindScheduler.
 */
package com.reminder.alarm;

public final class RemindTime {

	public final int id;
	public final int hour;
	public final int minute;
	public final int second;

	public RemindTime(int id, int hour, int minute, int second) {
		this.id = id;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

}
