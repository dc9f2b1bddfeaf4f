/*
 * Exposes the scheduled-job log store as three service operations: a filtered page query, a lookup
 * by id, and batch deletion. Each operation builds an APIResult and delegates to the injected
 * JobLogRepository, directly for reads and through a JobLog domain object for deletes. Any
 * exception becomes the ERROR_TIMER state with the exception message as cause and is logged
 * instead of rethrown, so callers must check the result state rather than expect an exception.
 */
package com.lc.ibps.cloud.timer.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.quartz.domain.JobLog;
import com.lc.ibps.common.quartz.persistence.entity.JobLogPo;
import com.lc.ibps.common.quartz.repository.JobLogRepository;
import com.lc.ibps.timer.api.IJobLogService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <pre>
 * 描述：定时计划日志 服务实现类
 * </pre>
 */
@Api(tags = "定时计划日志管理", value = "定时计划日志")
@Service
public class JobLogProvider extends GenericProvider implements IJobLogService {
	/**
	 * Serves the read queries and, through newInstance, the domain object used for deletion.
	 */
	@Resource
	private JobLogRepository jobLogRepository;

	/**
	 * 定时计划日志列表
	 *
	 * @param request
	 * @return
	 */
	@ApiOperation(value = "定时计划日志列表",notes=  "根据传入参数查询，并返回定时计划日志列表")
	@Override
	public APIResult<APIPageList<JobLogPo>> query(
			@ApiParam(name = "request",  value = "传入查询请求json字符串", required = true) @RequestBody(required = true)  APIRequest request) {
		APIResult<APIPageList<JobLogPo>> result = new APIResult<APIPageList<JobLogPo>>();
		try {
			// The inherited getQueryFilter turns the incoming request into the filter the
			// repository applies, and getAPIPageList then wraps the returned list for the
			// response.
			QueryFilter queryFilter = this.getQueryFilter(request);
			List<JobLogPo> data = this.jobLogRepository.query(queryFilter);
			APIPageList<JobLogPo> apiPageData = this.getAPIPageList(data);
			result.setData(apiPageData);
			result.setMessage("定时计划数据查询成功！");
		}catch (Exception e) {
			// Any failure, including one while building the filter, lands here; because data is
			// only set after the query succeeds, the result carries just the ERROR_TIMER code and
			// text with the raw exception message as cause.
			result.setState(StateEnum.ERROR_TIMER.getCode());
			result.setMessage(StateEnum.ERROR_TIMER.getText());
			result.setCause(e.getMessage());
			logger.error("query failed:", e);
		}
		return result;
	}

	/**
	 * 根据id定时计划日志
	 *
	 * @param id
	 * @return
	 */
	@ApiOperation(value = "根据id定时计划日志",notes=  "根据传入id查询，并返回定时计划日志")
	@Override
	public APIResult<JobLogPo> get(
			@ApiParam(name = "id",  value = "传入查询请求id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<JobLogPo> result = new APIResult<JobLogPo>();
		try {
			// Whatever the repository returns for an unknown id is passed through as data; only an
			// exception changes the state.
			JobLogPo data = this.jobLogRepository.get(id);
			result.setData(data);
			result.setMessage("定时计划数据查询成功！");
		}catch (Exception e) {
			result.setState(StateEnum.ERROR_TIMER.getCode());
			result.setMessage(StateEnum.ERROR_TIMER.getText());
			result.setCause(e.getMessage());
			logger.error("get failed:", e);
		}
		return result;
	}

	/**
	 * 定时计划日志删除
	 *
	 * @param ids
	 * @return
	 */
	@ApiOperation(value = "定时计划日志删除",notes=  "删除定时计划日志")
	@Override
	public APIResult<Void> remove(
			@ApiParam(name = "ids",  value = "定时计划日志id数组", required = true) @RequestParam(name = "ids", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Deletion goes through a fresh domain instance obtained from the repository, and all
			// given ids are handed over in one deleteByIds call.
			JobLog jobLogDomain = this.jobLogRepository.newInstance();
			jobLogDomain.deleteByIds(ids);
			result.setMessage("定时计划日志删除成功");
		}catch (Exception e) {
			result.setState(StateEnum.ERROR_TIMER.getCode());
			result.setMessage(StateEnum.ERROR_TIMER.getText());
			result.setCause(e.getMessage());
			logger.error("remove failed:", e);
		}
		return result;
	}
}
