/*
 * HTTP contract for job logs under /jobLog: a paged, filtered query by POST, fetching one log by
 * id, and deleting several ids; every reply is wrapped in APIResult.
 */
package com.lc.ibps.timer.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.quartz.persistence.entity.JobLogPo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 定时计划日志
 */
@RequestMapping("/jobLog")
@ResponseBody
public interface IJobLogService {
	/**
	 * The tests send a JSON APIRequest here and read the rows from data.dataResult and the paging
	 * from data.pageResult.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<JobLogPo>> query(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<JobLogPo> get(String id);

	/**
	 * The tests pass ids as one comma-separated query parameter, which Spring splits into the
	 * array.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);
}
