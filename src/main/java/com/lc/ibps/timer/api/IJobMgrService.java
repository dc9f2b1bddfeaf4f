/*
 * HTTP contract for changing jobs under /job: saving a job definition, removing jobs, and firing
 * one immediately.
 */
package com.lc.ibps.timer.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.quartz.vo.JobDetailVo;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 定时任务管理
 */
@RequestMapping("/job")
@ResponseBody
public interface IJobMgrService {
	/**
	 * BindingResult is Spring's holder for binding and validation errors of job, and must directly
	 * follow it in the parameter list.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<String> save(JobDetailVo job, BindingResult validatorResult);

	/**
	 * Paired arrays like those JobDetail.remove takes, the name at each index belonging to the
	 * group at the same index.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] jobNames, String[] groups);

	@RequestMapping(value = "/execute", method = RequestMethod.POST)
	APIResult<Void> execute(String jobName, String group);
}
