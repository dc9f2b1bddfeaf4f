/*
 * View of one plan returned by the trigger query, filled by TriggerRepository.query from the
 * Quartz trigger and its current state.
 */
package com.lc.ibps.common.quartz.vo;

import java.util.Date;

/**
 * 定时计划
 */
public class TriggerVo {
	private String triggerName;
	private String jobName;
	private String group;
	/**
	 * Null unless the plan is a cron trigger.
	 */
	private String cron;
	/**
	 * Name of the Quartz TriggerState, e.g. PAUSED after a stop.
	 */
	private String state;
	/**
	 * Either fire time may be null: the next one when nothing is left to fire, the previous one
	 * before the first firing.
	 */
	private Date nextFireTime;
	private Date prevFireTime;

	public String getTriggerName() {
		return triggerName;
	}

	public void setTriggerName(String triggerName) {
		this.triggerName = triggerName;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getCron() {
		return cron;
	}

	public void setCron(String cron) {
		this.cron = cron;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Date getNextFireTime() {
		return nextFireTime;
	}

	public void setNextFireTime(Date nextFireTime) {
		this.nextFireTime = nextFireTime;
	}

	public Date getPrevFireTime() {
		return prevFireTime;
	}

	public void setPrevFireTime(Date prevFireTime) {
		this.prevFireTime = prevFireTime;
	}
}
