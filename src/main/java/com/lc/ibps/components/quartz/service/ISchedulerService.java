/*
 * Contract for controlling the Quartz scheduler as a whole: starting, shutting down, and reading
 * whether it has started or shut down.
 */
package com.lc.ibps.components.quartz.service;

import org.quartz.SchedulerException;

/**
 * 调度中心服务
 */
public interface ISchedulerService {
	void start() throws Exception;

	void shutdown() throws SchedulerException;

	boolean isStarted() throws SchedulerException;

	boolean isShutdown() throws SchedulerException;
}
