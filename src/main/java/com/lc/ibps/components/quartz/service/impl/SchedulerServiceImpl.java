/*
 * Implements ISchedulerService over the Quartz scheduler held by Spring's SchedulerFactoryBean,
 * asking the bean for it on every call so a scheduler recreated in start replaces the shut-down
 * one for every class that goes through the bean.
 */
package com.lc.ibps.components.quartz.service.impl;

import com.lc.ibps.components.quartz.service.ISchedulerService;

import javax.annotation.Resource;

import org.quartz.SchedulerException;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.stereotype.Service;

/**
 * 调度中心服务：Quartz 调度器的启动、停止与状态
 */
@Service
public class SchedulerServiceImpl implements ISchedulerService {
	@Resource
	private SchedulerFactoryBean schedulerFactoryBean;

	/**
	 * 已停止的调度器不能再启动，先按原配置重建；任务与计划保存在数据库中
	 */
	@Override
	public void start() throws Exception {
		if (schedulerFactoryBean.getScheduler().isShutdown()) {
			// afterPropertiesSet builds a new scheduler from the factory's configuration; Quartz
			// refuses to start a scheduler once it has been shut down.
			schedulerFactoryBean.afterPropertiesSet();
		}
		schedulerFactoryBean.getScheduler().start();
	}

	@Override
	public void shutdown() throws SchedulerException {
		// Shutdown is final for this scheduler instance; isShutdown reads true until start
		// rebuilds it.
		schedulerFactoryBean.getScheduler().shutdown();
	}

	@Override
	public boolean isStarted() throws SchedulerException {
		// Quartz reports true once start has ever run, even after a shutdown, so only isShutdown
		// tells a stopped scheduler apart.
		return schedulerFactoryBean.getScheduler().isStarted();
	}

	@Override
	public boolean isShutdown() throws SchedulerException {
		return schedulerFactoryBean.getScheduler().isShutdown();
	}
}
