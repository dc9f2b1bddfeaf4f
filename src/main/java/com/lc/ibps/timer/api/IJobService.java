/*
 * HTTP contract for reading jobs under /job: a paged query by name and group, the list of job
 * groups, and a check on a job class name.
 */
package com.lc.ibps.timer.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequestPage;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.quartz.vo.JobDetailVo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 定时任务查询
 */
@RequestMapping("/job")
@ResponseBody
public interface IJobService {
	/**
	 * Shares the /job prefix with IJobMgrService; the method paths of the two do not overlap.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<JobDetailVo>> query(String jobName, String group, APIRequestPage page);

	@RequestMapping(value = "/groups", method = RequestMethod.GET)
	APIResult<List<String>> groups();

	@RequestMapping(value = "/validClass", method = RequestMethod.GET)
	APIResult<Void> validClass(String jobClass) throws Exception;
}
