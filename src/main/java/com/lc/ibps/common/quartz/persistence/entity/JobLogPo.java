/*
 * Row object for JOB_LOG: JobLog.create writes its fields to the matching columns, and
 * JobLogRepository reads rows back through BeanPropertyRowMapper, which maps columns such as
 * JOB_NAME onto jobName.
 */
package com.lc.ibps.common.quartz.persistence.entity;

import java.util.Date;

/**
 * 定时计划日志，表 JOB_LOG
 */
public class JobLogPo {
	/**
	 * Left null by callers; JobLog.create assigns a random UUID.
	 */
	private String id;
	private String jobName;
	private String jobGroup;
	private String triggerName;
	private Date startTime;
	private Date endTime;
	/** 1 成功，0 失败 */
	private Integer state;
	/**
	 * Holds the exception message when BaseJob records a failure and stays null on success.
	 */
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobGroup() {
		return jobGroup;
	}

	public void setJobGroup(String jobGroup) {
		this.jobGroup = jobGroup;
	}

	public String getTriggerName() {
		return triggerName;
	}

	public void setTriggerName(String triggerName) {
		this.triggerName = triggerName;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
