package com.melnotra.contacts.service;

import java.util.Timer;

/**
 * Schedules a one-shot task that posts a message for notifying timeout.
 * 
 * 
 */
class TimeoutScheduler implements Runnable
{
	final ListeningSMSService service;

	TimeoutScheduler(ListeningSMSService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// The timer is kept on the service so TimeoutHandler can cancel it. 180000 ms is three
		// minutes.
		service.timeoutTimer = new Timer();

		// run a task once after the delay
		service.timeoutTimer
				.schedule(new TimeoutTask(this), 180000L);
	}
}
