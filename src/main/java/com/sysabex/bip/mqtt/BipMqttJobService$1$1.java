/*
 * Runnable posted by the receiver that, when run, reports the service's stored job parameters as
 * finished and asks the system to reschedule the job.
 */
package com.sysabex.bip.mqtt;

class BipMqttJobService$1$1 implements Runnable {
	private BipMqttJobService$1 receiver;

	BipMqttJobService$1$1(BipMqttJobService$1 receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		this.receiver.service.jobFinished(this.receiver.service.jobParameters, true);
	}
}
