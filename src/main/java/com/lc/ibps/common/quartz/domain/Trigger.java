/*
 * Manages Quartz plans for stored jobs through the SchedulerFactoryBean's scheduler: creates cron
 * triggers from JSON data, removes them, and pauses or resumes them. A plan gets the same group as
 * the job it fires, and the whole JSON map, cron entry included, becomes the trigger's data.
 */
package com.lc.ibps.common.quartz.domain;

import com.lc.ibps.base.core.util.JacksonUtil;

import java.util.Map;

import javax.annotation.Resource;

import org.quartz.CronScheduleBuilder;
import org.quartz.JobDataMap;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.stereotype.Component;

/**
 * 定时计划领域对象：保存、删除、启动、停止 Quartz 计划
 */
@Component
public class Trigger {
	@Resource
	private SchedulerFactoryBean schedulerFactoryBean;

	/**
	 * 保存任务的计划，参数中的 cron 为执行时间表达式，参数同时作为计划的数据
	 */
	public void create(String jobName, String triggerName, String dataMapJson, String group) throws Exception {
		// The JSON must carry the cron expression under the key cron as a string; any other type
		// throws ClassCastException in the cast below.
		Map<String, Object> dataMap = JacksonUtil.toMap(dataMapJson);
		// scheduleJob with only a trigger attaches it to the job already stored under jobName and
		// group, so the job must have been created first.
		schedulerFactoryBean.getScheduler().scheduleJob(TriggerBuilder.newTrigger()
				.withIdentity(triggerName, group)
				.forJob(jobName, group)
				.usingJobData(new JobDataMap(dataMap))
				.withSchedule(CronScheduleBuilder.cronSchedule((String) dataMap.get("cron")))
				.build());
	}

	/**
	 * 按下标成对删除计划名与分组
	 */
	public void remove(String[] triggerNames, String[] groups) throws SchedulerException {
		for (int i = 0; i < triggerNames.length; i++) {
			// unscheduleJob removes only the plan, leaving the durable job stored; groups is read
			// at the same index as triggerNames.
			schedulerFactoryBean.getScheduler().unscheduleJob(TriggerKey.triggerKey(triggerNames[i], groups[i]));
		}
	}

	public void start(String triggerName, String group) throws SchedulerException {
		// resumeTrigger undoes pauseTrigger, so a stopped plan fires again on its cron schedule.
		schedulerFactoryBean.getScheduler().resumeTrigger(TriggerKey.triggerKey(triggerName, group));
	}

	public void stop(String triggerName, String group) throws SchedulerException {
		schedulerFactoryBean.getScheduler().pauseTrigger(TriggerKey.triggerKey(triggerName, group));
	}
}
