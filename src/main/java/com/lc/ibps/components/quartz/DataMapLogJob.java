/*
 * Sample job that logs its key and merged data map; the merged map is the job's data overlaid by
 * the firing trigger's, so a plan's cron entry appears in it as well.
 */
package com.lc.ibps.components.quartz;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定时任务：把合并后的任务参数写入服务日志
 */
public class DataMapLogJob extends BaseJob {
	private static final Logger LOGGER = LoggerFactory.getLogger(DataMapLogJob.class);

	@Override
	public void executeJob(JobExecutionContext context) {
		LOGGER.info("{} 参数: {}", context.getJobDetail().getKey(), context.getMergedJobDataMap().getWrappedMap());
	}
}
